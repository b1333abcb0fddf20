/*
 * Lists the kinds of account transaction, each with a Chinese label in explain and, for some, the
 * PayType the money moves through.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.module.common.bottom.enums.PayType

enum class DealType(val explain: String, val outPay: PayType? = null) {
    SHARE_CAR_INCOME("共享车收益"),
    SYSTEM_GIVE("系统赠送"),
    SYSTEM_DEDUCTION("系统扣款"),
    CAR_RENTAL("租车"),
    INTEGRAL_CONSUME("积分消费"),
    /**
     * Only six constants set outPay and the rest leave it null. INTEGRAL_GIVE and
     * INTEGRAL_RECHARGE both use PayType.INTEGRAL, so a PayType does not lead back to a single
     * DealType.
     */
    INTEGRAL_GIVE("积分赠送", PayType.INTEGRAL),
    BALANCE_RECHARGE("余额充值", PayType.BALANCE),
    BOND_RECHARGE("保证金充值", PayType.BOND),
    BALANCE_RETURN("余额返还"),
    BOND_RETURN("保证金返还"),
    INTEGRAL_RECHARGE("积分充值", PayType.INTEGRAL),
    CASH_COUPON_RECHARGE("现金卷充值", PayType.CASH_COUPON),
    WITHDRAWALS_BANK("提现至银行卡", PayType.BANK),
    WITHDRAWALS_ORIGINAL_ROAD("提现至原路退款"),
    CAR_ORDER_REFUND("租车订单退款"),
    SERVICE_CHARGE("手续费"),
    ILLEGAL_DEDUCTION("违章扣款"),
    VEHICLE_SCHEDULING_BENEFITS("车辆调度收益"),
    INVITATION_REGISTER("推荐注册"),
    ;

}
