/*
 * Mutable holder for the JS-SDK config values; every property starts null until assigned.
 */
package com.selderen.module.common.bottom.weixin

/**
 * JS-SDK 注入配置：签名及签名所用的随机串、时间戳
 */
class JSsignature {
    var appId: String? = null
    var nonceStr: String? = null
    var timestamp: String? = null
    var signature: String? = null
    var jsapi_ticket: String? = null
}
