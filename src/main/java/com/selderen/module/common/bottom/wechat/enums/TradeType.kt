package com.selderen.module.common.bottom.wechat.enums

/**
 * 交易类型
 */
enum class TradeType {
    // 公众号支付
    JSAPI,

    // 原生扫码支付
    NATIVE,

    // app支付
    APP,

    // 刷卡支付
    MICROPAY,
}
