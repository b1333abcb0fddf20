/*
 * Grants one-off cash rewards when an inviter's count of invitations within a cycle window reaches
 * a configured threshold. For each configured cycle, the window from getDateSection feeds two
 * things: the invitation count from UserInvitationService and the duplicate check in addHas. A
 * grant writes a history row, raises the user's balance through UserCapitalService and records a
 * completed balance stream entry, all inside one transaction. addHas looks for that history row
 * later, so each grant must write it or the same reward would be paid again.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.addDateSection
import com.selderen.module.common.bottom.entity.UserCapitalStream
import com.selderen.module.common.bottom.entity.UserInvitationMoneyCumulative
import com.selderen.module.common.bottom.entity.enums.CapitalRecordStatus
import com.selderen.module.common.bottom.entity.enums.Cycle
import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.bottom.enums.PayType
import com.selderen.module.common.bottom.mapper.UserInvitationMoneyCumulativeMapper
import com.selderen.module.common.bottom.service.UserCapitalService
import com.selderen.module.common.bottom.service.UserCapitalStreamService
import com.selderen.module.common.bottom.service.UserInvitationMoneyCumulativeService
import com.selderen.module.common.bottom.service.UserInvitationService
import ml.alio.frame.common.Pair
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional
import java.util.Calendar
import java.util.Date

@Service
class UserInvitationMoneyCumulativeServiceImpl @Autowired constructor(
    m: UserInvitationMoneyCumulativeMapper,
    private val userCapitalService: UserCapitalService,
    private val userInvitationService: UserInvitationService,
    private val userCapitalStreamService: UserCapitalStreamService
) : BaseServiceImpl<UserInvitationMoneyCumulative>(m),
    UserInvitationMoneyCumulativeService {

    @Transactional
    override fun accumulatedGoldCoinAdditionDetection(userId: Long) {
        // Each entry maps a cycle to a pair holding the required invitation count and the reward
        // amount, which is the same entry type addHas expects.
        globalConfigService.invitationRegistrationRewardMoneyCumulative().forEach { en ->
            val k = en.key
            val v = en.value
            val dateSection = k.getDateSection()
            val sum = userInvitationService.getDateSectionSum(dateSection, userId)
            // A missing threshold falls back to 0, which any count satisfies, and a missing amount
            // falls back to 0f.
            val key = v.key ?: 0
            val value = v.value ?: 0f
            if (sum >= key) { //达到指定累计人数,如果没有冲过就冲
                // 检测是否领取过
                if (!addHas(userId, en, dateSection)) {
                    // 添加并获取liucheng和总数
                    val cumulative = UserInvitationMoneyCumulative(userId, k, key, value, sum)
                    // 写入历史
                    insert(cumulative)
                    // 写入余额信息
                    userCapitalService.updateCashEquivalent(userId, value)
                    // 写入金币流水
                    userCapitalStreamService.insert(
                        UserCapitalStream(
                            userId = userId,
                            amount = value,
                            dealType = DealType.INVITATION_REGISTER,
                            payType = PayType.BALANCE,
                            status = CapitalRecordStatus.COMPLETE
                        )
                    )
                }
            }
        }
    }

    /**
     * 领奖检测
     * @param value [en] map
     * @return true 领取过 false 未领取
     */
    private fun addHas(
        userId: Long,
        value: Map.Entry<Cycle, Pair<Int, Float>>,
        dateSection: kotlin.Pair<Date, Date>
    ): Boolean {
        // Looks for this inviter's reward record with the same cycle and threshold inside the given
        // date window; any count of one or more means it was already granted.
        val k = value.key
        val v = value.value
        val example = getExample()
        example.addDateSection(dateSection)
        // The probe carries the inviter id, the threshold stored as sum, and the cycle. It is
        // counted together with the example that holds the date window.
        val cumulative = UserInvitationMoneyCumulative(userId)
        cumulative.sum = v.key
        cumulative.cycle = k
        val sum = selectCount(cumulative, example)
        return sum >= 1
    }

    // 当前周期的起止时间：从一个周期前那一单位的开头(更细的时间字段归零)到此刻
    private fun Cycle.getDateSection(): kotlin.Pair<Date, Date> {
        val instance = Calendar.getInstance()
        val now = instance.time
        // Steps back one unit of the cycle's calendar field, then zeroes only the listed fields
        // finer than it. With Calendar.MONTH, a check run at 15:30 on the 20th gives a window that
        // starts at 00:00 on the 20th of the previous month.
        instance.add(calendar, -1)
        listOf(Calendar.AM_PM, Calendar.HOUR, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
            .filter { it > calendar }.forEach { instance.set(it, 0) }
        return instance.time to now
    }
}
