/*
 * Holds a user's invitation registration: user id, QR code image, invitation code and domain, each
 * defaulting to null.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.utils.Intro

@Intro("用户邀请注册信息")
data class UserInvitationRegister(
    @Intro("所属用户ID")
    var userId: Long? = null,
    @Intro("二维码图片")
    var qrCodeImage: String? = null,
    @Intro("邀请码")
    var code: String? = null,
    @Intro("注册域名")
    var domain: String? = null
):Base()
