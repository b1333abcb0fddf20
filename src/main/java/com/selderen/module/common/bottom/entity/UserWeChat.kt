/*
 * Binds a user id to a WeChat openId plus an integer source code, each nullable.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.utils.Intro

@Intro("用户微信授权")
data class UserWeChat(
    @Intro("绑定用户")
    var userId:Long? = null,
    @Intro("绑定微信OPENID")
    var openId:String? = null,
    @Intro("来源")
    var source:Int? = null
):Base()
