/*
 * Abstract base for invitation services that delegates registration to the basic user service,
 * pairs invitation rows with their registered users, and counts an inviter's invitations inside a
 * date window.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.addDateSection
import com.selderen.module.common.bottom.entity.UserInvitation
import com.selderen.module.common.bottom.entity.po.InvitedPerson
import com.selderen.module.common.bottom.service.UserInvitationService
import com.selderen.utils.eachVal
import org.springframework.beans.factory.BeanFactory
import java.util.Date

abstract class UserInvitationServiceImpl(open val beanFactory: BeanFactory) :
    BaseServiceImpl<UserInvitation>(beanFactory), UserInvitationService {

    override fun userRegister(phone: String, smsCode: String): Long {
        return basicsUserService.userRegister(phone, smsCode)
    }

    override fun toInvitedPerson(old: List<UserInvitation>): MutableList<InvitedPerson<*>> {
        // Loads all registrants in one batch by their ids.
        val users = basicsUserService.selectsByIds(old.eachVal { it.registrantUserId })
        val arrayList = arrayListOf<InvitedPerson<*>>()
        old.forEach { o ->
            val user = users.first { o.registrantUserId == it.id }
            arrayList.add(InvitedPerson(o, user))
        }
        return arrayList
    }

    /**
     * The cumulative reward check uses this count and compares it against each threshold.
     */
    override fun getDateSectionSum(date: kotlin.Pair<Date, Date>, userId: Long): Int {
        val example = getExample()
        example.addDateSection(date)
        val invitation = UserInvitation(userId)
        return selectCount(invitation, example)
    }
}
