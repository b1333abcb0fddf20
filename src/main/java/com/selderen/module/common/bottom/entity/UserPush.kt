/*
 * Links a push client id, the @MainField, to a user id, an iOS device token and a PushPass value;
 * all nullable.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.enums.PushPass
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

@Intro("用户推送")
data class UserPush(
    @Intro("客户端ID")
    @MainField
    var clientId:String? = null,
    @Intro("用户")
    var userId:Long? = null,
    @Intro("IOS-deviceToken")
    var deviceToken:String? = null,
    var pass: PushPass? = null
):Base()
