/*
 * Payment record states; pay() is true only for COMPLETE, the paid-successfully state.
 */
package com.selderen.module.common.bottom.entity.enums

enum class CapitalRecordStatus(val explain: String) {
    CANCEL("已取消"),
    COMPLETE("已完成"),//支付成功
    WAIT_PAY("待支付"),
    REFUND("已退款");

    fun pay(): Boolean {
        return this == COMPLETE
    }
}
