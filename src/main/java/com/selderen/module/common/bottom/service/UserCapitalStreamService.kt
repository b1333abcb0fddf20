/*
 * Sums the stream amounts of one deal type for a user, which defaults to the logged-in user.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.bottom.mapper.UserCapitalStreamMapper

/**
 * 获取用户的流水服务
 */
interface UserCapitalStreamService : UserCapitalStreamMapper {

    /**
     * 获取通过邀请获取到的用户的注册金额总合
     */
    fun getTotalByInvitation(userId: Long = globalService.loginUserId): Float {
        // The type array holds only INVITATION_REGISTER, so no other deal type is counted.
        return this.findTotalByUserIdAndType(
            userId,
            arrayOf(DealType.INVITATION_REGISTER)
        )
    }

}
