/*
 * Enumerates vehicle categories, each pairing a display label with a type code.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("车辆类型")
enum class VehicleType(
    @Intro("解释")
    val explain: String,
    @Intro("类型代码")
    val code: String,
) {

    /**
     * Codes are strings, so leading zeros such as 01 are kept; the values are not consecutive,
     * e.g. 02 is followed by 06.
     */
    @Intro("大型汽车")
    LARGE_AUTOMOBILE("大型汽车", "01"),
    @Intro("小型汽车")
    COMPACT("小型汽车", "02"),
    @Intro("外籍汽车")
    FOREIGN("外籍汽车", "06"),
    @Intro("两、三轮摩托车")
    MOTORCYCLE("两、三轮摩托车", "07"),
    @Intro("农用运输车")
    AGRICULTURAL_CARRIAGE("农用运输车", "13"),
    @Intro("教练汽车")
    COACH("教练汽车", "16"),
    @Intro("警用汽车")
    POLICE("警用汽车", "23"),

    ;
}
