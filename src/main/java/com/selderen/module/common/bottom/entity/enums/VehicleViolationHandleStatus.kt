/*
 * Marks a vehicle violation as handled (Y) or not handled (N).
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("处理状态")
enum class VehicleViolationHandleStatus(val explain: String) {
    @Intro("已处理")
    Y("已处理"),
    @Intro("未处理")
    N("未处理"),
    ;
}
