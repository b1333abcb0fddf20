package com.selderen.module.common.bottom.wechat.enums

/**
 * 指定支付方式
 */
enum class LimitPay {
    // 指定不能使用信用卡支付
    no_credit,
}
