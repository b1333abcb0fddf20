/*
 * Payment methods, each with a label and a localAccount flag, with uri looked up in the mapping
 * from PayTypeKt.
 */
package com.selderen.module.common.bottom.enums

import com.selderen.core.json.FailException
import com.selderen.utils.Intro

@Intro("支付方式")
enum class PayType(
        val explain: String,
        val localAccount: Boolean
) {
    ALI_PAY("支付宝", false),
    WX_PAY("微信", false),
    BALANCE("余额",true),
    BOND("保证金",true),
    INTEGRAL("积分",true),
    CASH_COUPON("现金卷",true),
    ENTITY_CASH_COUPON("实体现金卷",true),
    BANK("银行卡",false),
    UNION_PAY("银联支付",false);

    val uri: String
        get() {
            // Only ALI_PAY and WX_PAY are in mapping, so every other type, for example BALANCE,
            // throws FailException here.
            return mapping[this] ?: throw FailException("NO Mapping")
        }
}
