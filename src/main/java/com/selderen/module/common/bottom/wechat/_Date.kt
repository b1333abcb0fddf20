/*
 * Extension functions on java.util.Date measure gaps, shift dates, copy calendar fields and
 * format, using the default time zone. Day gaps compare calendar days, while second, minute and
 * hour gaps divide elapsed milliseconds, hours building on minutes and minutes on seconds. Each
 * shift or copy uses its own Calendar and returns a new Date.
 */
package com.selderen.module.common.bottom.wechat

import com.selderen.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 两个时间相差多少天
 * @param endDate 结束时间
 * @return int
 */
fun Date.daysBetween(endDate: Date): Int{
    val  sdf=SimpleDateFormat("yyyy-MM-dd")
    // Formatting to yyyy-MM-dd and parsing back drops the time of day, so 23:59 and 00:01 on the
    // next day count as 1 day; the result is positive when endDate is later.
    val thisDate = sdf.parse(sdf.format(this))
    val endDateParse = sdf.parse(sdf.format(endDate))
    val cal=  Calendar.getInstance()
    cal.timeInMillis =thisDate.time
    val  time1 = cal.timeInMillis
    cal.timeInMillis=endDateParse.time
    val  time2=  cal.timeInMillis
    // Rounded, since across a daylight-saving change a day may be 23 or 25 hours.
    val between_days = Math.round((time2-time1)/(1000.0*3600*24))
    return between_days.toInt()
}
/**
 * Sign is this minus endDate, opposite to daysBetween; division truncates toward zero, so -1999 ms
 * gives -1.
 */
fun Date.secondBetween(endDate: Date) :Long = (this.time - endDate.time)/1000

/**
 * 两个时间相差多少分钟
 *@param endDate 结束时间
 * @return long
 */
fun Date.minuteBetween(endDate: Date=Date()) :Long = this.secondBetween(endDate)/60

/**
 * Truncates twice: 7199 seconds gives 119 minutes, then 1 hour.
 */
fun Date.hoursBetween(endDate: Date) : Long = this.minuteBetween(endDate)/60

fun main(args: Array<String>) {
    val now = Date()
    val twoMinutesAgo = now.addMinutes(-2)
    // The earlier date is the receiver, so this prints -120.
    val seconds = twoMinutesAgo.secondBetween(now)
    println(seconds)
}


fun Date.addHours(sum: Int): Date {
    val  nowTime=  Calendar.getInstance()
    nowTime.time = this
    nowTime.add(Calendar.HOUR_OF_DAY, sum)
    return nowTime.time
}

fun Date.addDays(sum: Int): Date {
    val  nowTime=  Calendar.getInstance()
    nowTime.time = this
    nowTime.add(Calendar.DAY_OF_YEAR, sum)
    return nowTime.time
}

fun Date.addMonths(sum: Int): Date {
    val  nowTime=  Calendar.getInstance()
    nowTime.time = this
    // Calendar.add clamps the day, so day 31 plus one month lands on a shorter month's last day.
    nowTime.add(Calendar.MONTH, sum)
    return nowTime.time
}

fun Date.addSeasons(sum: Int): Date {
    return this.addMonths(sum*3)
}

fun Date.addYears(sum: Int): Date {
    val  nowTime=  Calendar.getInstance()
    nowTime.time = this
    nowTime.add(Calendar.YEAR, sum)
    return nowTime.time
}

fun Date.addMinutes(sum: Int): Date {
    val  nowTime=  Calendar.getInstance()
    nowTime.time = this
    nowTime.add(Calendar.MINUTE, sum)
    return nowTime.time
}


/**
 * 将 enums 指定的日历字段从 this 复制到 date 上并返回结果; isThis 为 true 时从 date 复制到 this
 */
fun Date.cover(enums: Array<Int> = arrayOf(), date: Date, isThis: Boolean = false): Date {
    val  thisIns=  Calendar.getInstance()
    val  targetIns=  Calendar.getInstance()
    var  thisDate = this
    var target = date
    if (isThis){
        thisDate = date
        target = this
    }
    thisIns.time = thisDate
    targetIns.time = target
    for (i in enums){
        // Fields are copied in array order; an empty array returns the target's time unchanged.
        // Copying HOUR_OF_DAY from 08:00 onto 15:30 gives 08:30 on the target's day.
        targetIns.set(i, thisIns.get(i))
    }
    return targetIns.time
}

fun Date.cover(enums: Array<CalendarAttr> = arrayOf(), date: Date, isThis: Boolean = false): Date {
    var  target = arrayOf<Int>()
    enums.forEach {
        target += it.calendar
    }
    return this.cover(target, date, isThis)
}

fun Date.format(format:String="yyyyMMddHHmmss"):String{
    // The default pattern gives 14 digits with no separators.
    return DateUtils.format(format,this)
}
