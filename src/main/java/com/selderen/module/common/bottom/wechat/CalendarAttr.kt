/*
 * Wraps java.util.Calendar field constants in an enum, so a field can be passed as a typed value
 * and its int read through calendar.
 */
package com.selderen.module.common.bottom.wechat

import com.selderen.utils.Intro
import java.util.Calendar

@Intro("日历时间段表示")
enum class CalendarAttr(@Intro("标识")val calendar: Int){
    @Intro("月中天")DAY_OF_MONTH(Calendar.DAY_OF_MONTH),
    @Intro("年")YEAR(Calendar.YEAR),
    @Intro("月")MONTH(Calendar.MONTH),
    /**
     * Calendar.HOUR counts 0 to 11, while HOUR_OF_DAY counts 0 to 23.
     */
    @Intro("小时")HOUR(Calendar.HOUR),
    @Intro("一天中小时")HOUR_OF_DAY(Calendar.HOUR_OF_DAY),
    @Intro("分钟")MILLISECOND(Calendar.MILLISECOND),
    @Intro("分钟")MINUTE(Calendar.MINUTE),
    @Intro("年中天")DAY_OF_YEAR(Calendar.DAY_OF_YEAR);
}
