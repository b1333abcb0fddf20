/*
 * Handles bank cards that belong to users. myCardById checks ownership of a single card, and
 * setInfo joins a list of cards with their banks from BankService into BankCardUserInfo pairs.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.entity.BankCardUser
import com.selderen.module.common.bottom.entity.po.BankCardUserInfo
import com.selderen.module.common.bottom.mapper.BankCardUserMapper
import com.selderen.module.common.bottom.service.BankCardUserService
import com.selderen.module.common.bottom.service.BankService
import com.selderen.module.common.bottom.service.CreditCardCertificationService
import com.selderen.utils.eachVal
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class BankCardUserServiceImpl @Autowired constructor(
        m: BankCardUserMapper,
        override val creditCardCertificationService: CreditCardCertificationService
) : BaseServiceImpl<BankCardUser>(m), BankCardUserService {

    @Autowired
    private lateinit var bankSer: BankService

    override fun myCardById(id: Long, userId: Long): BankCardUser {
        val card = selectPKey(id)
        // A card with no userId counts as not owned, so it also triggers the FailException.
        val eqU = if (card.userId != null) card.userId!! == userId else false
        return if (eqU) card else throw FailException("此卡无权操作")
    }

    override fun setInfo(ls: List<BankCardUser>): List<BankCardUserInfo> {
        var l = listOf<BankCardUserInfo>()
        if (ls.isNotEmpty()) {
            // One batch lookup for the bankIds of all cards, instead of one query per card.
            val bs = bankSer.selectsByIds(ls.eachVal { obj -> obj.bankId })
            for (s in ls) {
                // Cards whose bank is not found are left out, so the result can be shorter than
                // ls. An empty ls returns an empty list without any query.
                val fb = bs.firstOrNull { b -> s.bankId == b.id }
                if (fb != null) {
                    val pb = BankCardUserInfo(s, fb)
                    l += pb
                }
            }
        }
        return l
    }

}
