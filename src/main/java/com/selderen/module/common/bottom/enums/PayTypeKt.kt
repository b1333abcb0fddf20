/*
 * Top-level string constants and the PayType-to-string map that PayType.uri reads.
 */
@file:JvmName("PayTypeKt")

package com.selderen.module.common.bottom.enums

const val WE_CHAT_PAY = "we_chat"
const val ALI_PAY_PAY = "ali_pay"

val mapping = mapOf(
        PayType.ALI_PAY to ALI_PAY_PAY,
        PayType.WX_PAY to WE_CHAT_PAY
)
