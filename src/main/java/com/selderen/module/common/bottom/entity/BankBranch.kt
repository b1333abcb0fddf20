package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.BankBranchStatus
import com.selderen.utils.Intro

/**
 * description 银行支行
 */
@Intro("银行支行")
data class BankBranch(
    @Intro("支行名")
    var name: String? = null,
    @Intro("支行地址")
    var address: String? = null,
    /**
     * description 城市区域
     */
    @Intro("城市区域ID")
    var regionId: Int? = null,
    @Intro("联系电话")
    var contactNumber: String? = null,
    /**
     * description 所属银行
     */
    @Intro("所属银行")
    var bankId: Long? = null,
    var status: BankBranchStatus? = null
) : Base()
