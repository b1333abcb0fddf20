/*
 * Issues and checks an anonymous identity for each browser. update() draws a random number, stores
 * it in Redis under a key built by config.settingKey and sends it back as a cookie. get() accepts
 * the cookie only if that Redis key exists, so only values this code issued count. getMust and
 * getNonExistentCreate build on get(), and the WeChat binding hands the identity, read as a Long,
 * to userWeChatService.
 */
package com.selderen.module.common.bottom.service

import com.selderen.core.json.EmptyException
import com.selderen.module.common.config.Config
import com.selderen.utils.RandomUtils
import com.selderen.utils.getCookieValue
import org.springframework.data.redis.core.RedisTemplate
import java.io.Serializable

import javax.servlet.http.Cookie

/**
 * 临时会话标识
 */
const val TEMPORARY_IDENTITY_NAME = "SESSION-TEMPORARY-IDENTITY"

interface TemporaryIdentityService {

    /**
     * 获取全局对象
     */
    val globalService: GlobalService

    /**
     * 用户微信服务
     */
    val userWeChatService: UserWeChatService

    /**
     * 记录已发放的临时会话
     */
    val redisTemplate: RedisTemplate<Serializable, Serializable>

    val config: Config

    /**
     * 更新临时会话
     */
    fun update(): String {
        val temp = RandomUtils.randomNumber(10).toString()
        // The value is stored without a timeout, so the Redis record lasts as long as the cookie
        // does.
        redisTemplate.opsForValue().set(config.settingKey(TEMPORARY_IDENTITY_NAME, temp), temp)
        val cookie = Cookie(TEMPORARY_IDENTITY_NAME, temp)
        cookie.path = "/"
        // This is just under Int.MAX_VALUE seconds, so the cookie is kept for decades.
        cookie.maxAge = 2147483646
        globalService.response.addCookie(cookie)
        return temp
    }

    /**
     * 获取临时会话，只认本程序发放过的值
     */
    fun get(): String? {
        // A missing cookie, or a cookie whose value has no Redis key, gives null.
        return globalService.request.getCookieValue(TEMPORARY_IDENTITY_NAME)
            ?.takeIf { redisTemplate.hasKey(config.settingKey(TEMPORARY_IDENTITY_NAME, it)) == true }
    }

    /**
     * 获取临时会话
     */
    fun getMust(): String {
        // This throws EmptyException instead of creating a new identity.
        return get() ?: throw EmptyException()
    }

    /**
     * 获取在不存在的情况下自动创建
     */
    fun getNonExistentCreate(): String {
        var v = get()
        if (v == null) {
            // A new identity is issued only when get() returns null.
            v = update()
        }
        return v
    }

    /**
     * 根据微信Code绑定
     * [getNonExistentCreate]
     * [userWeChatService]
     */
    fun getNonExistentCreateAndBindWeChat(weChatCode: String) {
        // The identity comes from a number's toString(), so toLong() can parse it.
        userWeChatService.oauthAndSave(weChatCode, getNonExistentCreate().toLong())
    }
}
