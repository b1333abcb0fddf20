package com.selderen.module.common.alipay.enums

/**
 * wap支付参数，按名称复制到 AlipayTradeWapPayModel
 */
open class PayParamWAP
