/*
 * Bank card service over BankCardUserMapper that also exposes a certification service and turns
 * card rows into BankCardUserInfo.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.BankCardUser
import com.selderen.module.common.bottom.entity.po.BankCardUserInfo
import com.selderen.module.common.bottom.mapper.BankCardUserMapper

interface BankCardUserService : BankCardUserMapper {

    val creditCardCertificationService: CreditCardCertificationService

    fun setInfo(ls: List<BankCardUser>): List<BankCardUserInfo>

    /**
     * Lookup needs both the card id and the user id.
     */
    fun myCardById(id: Long, userId: Long): BankCardUser

}
