/*
 * Pairs a client parameter map with a unified-order response.
 */
package com.selderen.module.common.bottom.wechat.po

data class OrderClientCompile(val client: Map<String, String>, val unifiedOrder: UnifiedOrder.Resp)

/**
 * Gives an empty string when the response has no prepay id.
 */
val OrderClientCompile.prepayId
    get() = unifiedOrder.prepayId.orEmpty()
