package ml.alio.frame.common.type

import java.util.Calendar

/**
 * 时间单位，对应 java.util.Calendar 的字段
 */
enum class CalendarTimeUnit(val calendar: Int) {
    SECOND(Calendar.SECOND),
    MINUTE(Calendar.MINUTE),
    HOUR(Calendar.HOUR_OF_DAY),
    DAY(Calendar.DAY_OF_MONTH),
    WEEK(Calendar.WEEK_OF_YEAR),
    MONTH(Calendar.MONTH),
    YEAR(Calendar.YEAR)
}
