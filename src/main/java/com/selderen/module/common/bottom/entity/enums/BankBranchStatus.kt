/*
 * Bank branch status, either overdue or normal, with a Chinese label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("银行支行状态")
enum class BankBranchStatus(val explain: String) {
    OVERDUE("过期"),
    NORMAL("正常");
}
