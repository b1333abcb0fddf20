/*
 * Carries the fields of a WeChat payment notification; every property is nullable with a null
 * default, so an object can be built from a payload that lacks some fields.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.SignParam
import com.selderen.module.common.bottom.wechat.enums.FeeType
import com.selderen.module.common.bottom.wechat.enums.TradeType

data class Callback(
    @FieldAs("appid") var appId: String? = null,
    var bankType: String? = null,
    var cashFee: String? = null,
    var deviceInfo: String? = null,
    var feeType: FeeType? = null,
    var isSubscribe: String? = null,
    var mchId: String? = null,
    var nonceStr: String? = null,
    @FieldAs("openid") var openId: String? = null,
    var outTradeNo: String? = null,
    @SignParam var sign: String? = null,
    var timeEnd: Long? = null,
    var totalFee: Int? = null,
    var tradeType: TradeType? = null,
    var transactionId: String? = null
)
