package ml.alio.frame.common

import java.util.Calendar
import java.util.Date

/**
 * 在 date 的副本上按 Calendar 字段加上 amount
 */
fun add(date: Date, calendarField: Int, amount: Int): Date {
    val c = Calendar.getInstance()
    c.time = date
    c.add(calendarField, amount)
    return c.time
}
