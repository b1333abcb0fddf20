package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.po.Certification
import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

/**
 * description 信用卡认证
 */
@Intro("信用卡认证")
data class CreditCardCertification(
    /**
     * 引用: [com.selderen.module.common.bottom.entity.BankCardUser]
     * description 信用卡信息
     */
    @Intro("信用卡信息")
    @Link(BankCardUser::class)
    var card: Long? = null
) : Certification()
