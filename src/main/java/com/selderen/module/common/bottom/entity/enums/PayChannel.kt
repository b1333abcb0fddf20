/*
 * Payment channels with a label, a logo path and two flags: isThirdPartyId is set for ALIPAY,
 * WECHAT and E_PRO, and balance only for BALANCE.
 */
package com.selderen.module.common.bottom.entity.enums

enum class PayChannel(
    val explain: String,
    val isThirdPartyId: Boolean,
    val logo: String,
    val balance: Boolean
) {

    ALIPAY("支付宝快捷支付", true, "/resources/images/zhifu01.png", false),

    WECHAT("微信快捷支付", true, "/resources/images/zhifu02.png", false),

    E_PRO("易宝快捷支付", true, "/resources/images/zhifu03.png", false),

    BALANCE("余额支付", false, "/resources/images/zhifu04.png", true),

    /**
     * Uses the same logo path as BALANCE but sets neither flag.
     */
    E_MONEY("E币通支付", false, "/resources/images/zhifu04.png", false),

}
