package com.selderen.module.common.alipay.enums

/**
 * app支付参数，按名称复制到 AlipayTradeAppPayModel
 */
open class PayParamApp
