/*
 * Stores push registrations per user and channel. Lookups raise a user-facing failure when nothing
 * is found, and cleanup clears rows that share a client id or device token.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.entity.UserPush
import com.selderen.module.common.bottom.enums.PushPass
import com.selderen.module.common.bottom.mapper.UserPushMapper
import com.selderen.module.common.bottom.service.UserPushService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class UserPushServiceImpl @Autowired constructor(
    mapper: UserPushMapper
) : BaseServiceImpl<UserPush>(mapper), UserPushService {
    override fun apply(po: UserPush) {
        TODO("not implemented")
    }

    /**
     * Each identifier triggers its own delete only when it is non-null, and rows matching either
     * one are removed.
     */
    override fun cleanExt(po: UserPush) {
        val clientId = po.clientId
        if (clientId != null) {
            val push = UserPush(clientId = clientId)
            delete(push)
        }
        val deviceToken = po.deviceToken
        if (deviceToken != null) {
            val push = UserPush(deviceToken = deviceToken)
            delete(push)
        }
    }

    override fun get(userId: Long, pass: PushPass?): UserPush {
        val push = UserPush(userId = userId, pass = pass)
        // If no row exists for the user and pass, this raises FailException asking the user to
        // update the client and log in again.
        return selectOne(push) ?: throw FailException("请先更新客户端,重新登录")
    }

    override fun getCID(userId: Long, pass: PushPass?): String {
        val clientId = get(userId, pass).clientId
        // The same failure covers a stored row that has no client id.
        return clientId ?: throw FailException("请先更新客户端,重新登录")
    }
}
