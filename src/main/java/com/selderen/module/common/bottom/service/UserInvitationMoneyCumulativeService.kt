package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.UserInvitationMoneyCumulativeMapper

/**
 * 用户邀请积分或发放奖励累计
 */
interface UserInvitationMoneyCumulativeService : UserInvitationMoneyCumulativeMapper {

    /**
     * 检测用户是否应该累计金币或者领取新的礼包嘞
     */
    fun accumulatedGoldCoinAdditionDetection(userId: Long = globalService.loginUserId)
}
