package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.UserPush
import com.selderen.module.common.bottom.enums.PushPass
import com.selderen.module.common.bottom.mapper.UserPushMapper

/**
 * 用户推送
 */
interface UserPushService : UserPushMapper {

    /**
     * 获取用户开通的推送客户端Id
     */
    fun getCID(userId: Long, pass: PushPass? = null): String

    /**
     * 获取用户开通的推送客户端Id
     */
    fun get(userId: Long, pass: PushPass? = null): UserPush

    /**
     * 清除冗余
     */
    fun cleanExt(po: UserPush)

    /**
     * 应用||修改用户Cid以及其他参数
     */
    fun apply(po: UserPush)

}
