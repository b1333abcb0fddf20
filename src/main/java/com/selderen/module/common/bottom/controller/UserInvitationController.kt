/*
 * Handles invitations: it lists the users the caller invited, registers a new user through an
 * invite code and pays the inviter, and reads invitation totals and inviter info. Registration
 * follows a fixed order. The phone and SMS code are registered, the code is resolved to an inviter
 * id, and the configured reward amount is read. An invitation row is then written, and the
 * inviter's accumulated and capital amounts are updated. Finally a completed capital stream entry
 * is recorded. The reward steps run only when the code resolves to an inviter.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.core.mybatis.mapper.Paging
import com.selderen.module.common.ok
import com.selderen.module.common.bottom.dataReset
import com.selderen.module.common.bottom.entity.UserCapitalStream
import com.selderen.module.common.bottom.entity.UserInvitation
import com.selderen.module.common.bottom.entity.enums.CapitalRecordStatus
import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.bottom.enums.PayType
import com.selderen.module.common.bottom.service.UserCapitalService
import com.selderen.module.common.bottom.service.UserCapitalStreamService
import com.selderen.module.common.bottom.service.UserInvitationMoneyCumulativeService
import com.selderen.module.common.bottom.service.UserInvitationRegisterService
import com.selderen.module.common.bottom.service.UserInvitationService
import org.springframework.transaction.annotation.Transactional
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestMethod
import org.springframework.web.bind.annotation.RestController

@RequestMapping
@RestController
class UserInvitationController(
    private val userInvitationService: UserInvitationService,
    private val userInvitationRegisterService: UserInvitationRegisterService,
    private val userCapitalService: UserCapitalService,
    private val userCapitalStreamService: UserCapitalStreamService,
    private val userInvitationMoneyCumulativeService: UserInvitationMoneyCumulativeService
) : BaseController() {

    /**
     * Pages the caller's invitations, filtered by invitationUserId and ordered newest gmtDatetime
     * first. dataReset replaces the page rows, and an empty page skips toInvitedPerson and yields
     * an empty list.
     */
    @RequestMapping(method = [RequestMethod.GET], value = ["/user/invited/list"])
    fun getTheUserIInvited(page: Paging) = userInvitationService.selectPage(
        userInvitationService.getExample().apply { orderBy("gmtDatetime").desc() },
        UserInvitation().apply { invitationUserId = getUserId() },
        page
    ).dataReset { if (it.isNotEmpty()) userInvitationService.toInvitedPerson(it) else emptyList() }.ok()


    @RequestMapping(method = [RequestMethod.POST], value = ["/registration/{code}/{phone}/{smsCode}"])
    @Transactional
    fun invitedRegistration(
        @PathVariable code: String,
        @PathVariable phone: String,
        @PathVariable smsCode: String
    ): JsonResp<*> {

        // Whatever userRegister returns becomes the invitee in the UserInvitation built below.
        val register = userInvitationService.userRegister(phone, smsCode)

        // This may be null when the code matches no inviter, and every step below branches on
        // that.
        val userId = userInvitationRegisterService.findUserIdByCode(code)

        // The same amount is used for the invitation row, the capital update and the stream entry,
        // so all three record one value.
        val invitationRegistrationRewardMoney = globalConfigService.invitationRegistrationRewardMoney()

        // The invitation row is inserted even when userId is null, because this call sits outside
        // the null check.
        userInvitationService.insert(UserInvitation(userId, register, invitationRegistrationRewardMoney))
        // The accumulation check runs before the capital update, and both are skipped when there
        // is no inviter.
        userId?.let {
            userInvitationMoneyCumulativeService.accumulatedGoldCoinAdditionDetection(it)
            userCapitalService.updateCashEquivalentLog(it, invitationRegistrationRewardMoney)
        }

        // Records the payout as a completed BALANCE entry of type INVITATION_REGISTER, for the
        // same amount passed to updateCashEquivalentLog.
        if (userId != null) userCapitalStreamService.insert(UserCapitalStream(
            userId = userId,
            amount = invitationRegistrationRewardMoney,
            dealType = DealType.INVITATION_REGISTER,
            payType = PayType.BALANCE,
            status = CapitalRecordStatus.COMPLETE
        ))

        // The reply is the same whether or not an inviter was found.
        return JsonResp.ok("注册成功")
    }

    /**
     * 获取邀请注册的奖励总和
     */
    @RequestMapping(method = [RequestMethod.GET], value = ["/award/total/money"])
    fun getAwardTotalGoldCoin() = userCapitalStreamService.getTotalByInvitation().ok()

    /**
     * 获取邀请信息
     */
    @RequestMapping(method = [RequestMethod.GET], value = ["/invitation/info"])
    fun getInvitationInfo() = userInvitationRegisterService.getInvitationInfo().ok()

    /**
     * 通过邀请码获取邀请者的用户信息
     */
    @RequestMapping(method = [RequestMethod.GET], value = ["/invitation/info/{code}"])
    fun findUserInfoByCode(@PathVariable code: String) = userInvitationRegisterService.findUserInfoByCode(code).ok()
}
