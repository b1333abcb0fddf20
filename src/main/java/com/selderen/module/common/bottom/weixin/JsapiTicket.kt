package com.selderen.module.common.bottom.weixin

/**
 * JS-SDK 的 jsapi_ticket
 */
data class JsapiTicket(var ticket: String? = null)
