/*
 * Records one invitation between an inviting user and a registrant, with the coins earned.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.utils.Intro

@Intro("用户邀请")
data class UserInvitation(
    @Intro("邀请人用户")
    var invitationUserId: Long? = null,
    @Intro("注册人用户")
    var registrantUserId: Long? = null,
    @Intro("获取金币数量")
    var getMoney: Float? = null
) : Base()
