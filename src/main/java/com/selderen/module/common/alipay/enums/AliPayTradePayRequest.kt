package com.selderen.module.common.alipay.enums

/**
 * app支付请求参数，按名称复制到 AlipayTradeAppPayRequest
 */
open class AliPayTradePayRequest
