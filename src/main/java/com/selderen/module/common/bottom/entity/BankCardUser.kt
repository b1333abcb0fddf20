package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.CardType
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

/**
 * description 用户银行卡
 */
@Intro("用户银行卡")
open class BankCardUser(
    /**
     * 外键
     * 引用: [com.selderen.module.common.bottom.entity.Bank]
     * description 所属银行卡
     */
    @Intro("所属银行卡")
    @Link(Bank::class)
    var bankId: Long? = null,
    /**
     * description 绑定用户
     */
    @Intro("绑定用户")
    var userId: Long? = null,
    var cardType: CardType? = null,
    /**
     * description 卡号
     */
    @MainField
    @Intro("卡号")
    var number: String? = null,
    /**
     * description 姓名
     */
    @Intro("姓名")
    var name: String? = null,
    /**
     * description 绑定手机号码
     */
    @Intro("绑定手机号码")
    var bindPhone: String? = null,
    /**
     * description 开户支行
     */
    @Intro("开户支行")
    @Link(com.selderen.module.common.fulapay.param.BankBranch::class)
    var branchId: Long? = null
) : Base()
