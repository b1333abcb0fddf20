package com.selderen.module.common.bottom.entity

import com.selderen.utils.Intro

/**
 * 用户所携带的资金
 */
@Intro("用户资金")
data class UserCapital(
        @Intro("所属用户")
        var userId: Long? = null,

        @Intro("代金币")
        var cashEquivalent: Float? = null
) : Base() {
}
