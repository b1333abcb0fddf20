/*
 * Time cycles, each pairing two java.util.Calendar field ids, calendar and start; both are plain
 * ints usable with Calendar get, set and add, and in most entries they name the same field.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro
import java.util.Calendar

@Intro("周期")
enum class Cycle(val calendar: Int, val start: Int) {
    @Intro("天")
    DAY(Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH),
    /**
     * Calendar.HOUR is the 12-hour field, while start uses HOUR_OF_DAY, which runs 0 to 23.
     */
    @Intro("小时")
    HOUR(Calendar.HOUR, Calendar.HOUR_OF_DAY),
    @Intro("分钟")
    MINUTE(Calendar.MINUTE, Calendar.MILLISECOND),
    @Intro("秒")
    SECOND(Calendar.SECOND, Calendar.SECOND),
    @Intro("毫秒")
    MILLISECOND(Calendar.MILLISECOND, Calendar.MILLISECOND),
    @Intro("周")
    WEEK(Calendar.WEEK_OF_YEAR, Calendar.WEEK_OF_MONTH),
    @Intro("月")
    MONTH(Calendar.MONTH, Calendar.MONTH),
    @Intro("年")
    YEAR(Calendar.YEAR, Calendar.YEAR);
}
