/*
 * Holds request settings: app and merchant ids, a key, and optional fields; deviceInfo defaults to
 * WEB and signType to MD5, while appId, mchId and key must be given.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.SignParam
import com.selderen.module.common.bottom.wechat.enums.SignType

data class WeChatConfig(
    @field:FieldAs(name = "appid") var appId: String,
    var mchId: String,
    var deviceInfo: String = "WEB",
    var nonceStr: String? = null,
    var signType: SignType = SignType.MD5,
    var outTradeNo: String? = null,
    @field:FieldAs(name = "spbill_create_ip") var spBillCreateIp: String? = null,

    @field:SignParam var key: String
) {

    /**
     * Pairs a mutable string-to-string map with a separate sign string.
     */
    data class SignValue(var map: MutableMap<String, String>, var sign: String)
}
