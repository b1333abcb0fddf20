/*
 * Pairs a BaseUser with its UserWeChat in one immutable value.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.entity.UserWeChat

data class UserContainWeChat(
        val user: BaseUser,
        val weChat: UserWeChat
)
