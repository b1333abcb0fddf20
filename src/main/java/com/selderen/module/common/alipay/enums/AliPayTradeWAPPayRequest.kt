package com.selderen.module.common.alipay.enums

/**
 * wap支付请求参数，按名称复制到 AlipayTradeWapPayRequest
 */
open class AliPayTradeWAPPayRequest
