/*
 * Bank card kinds, savings or credit, each with a Chinese label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("银行卡类型")
enum class CardType(val explain: String){
    SAVINGS("储蓄卡"),
    CREDIT("信用卡");
}
