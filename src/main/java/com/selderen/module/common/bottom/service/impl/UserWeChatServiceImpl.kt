/*
 * Links a user to a WeChat openId through UserWeChat rows and reads it back. updateUserOpenId
 * first deletes any source-1 row holding that openId, then loads the user's source-2 row or reuses
 * the query object as a new row, sets the openId and saves it with addOrUpdate. The code overloads
 * turn an OAuth code into an openId through Oauth2Service, using the app ID and secret from
 * MenuConstant.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.core.json.LoginExpiredException
import com.selderen.module.common.bottom.constants.MenuConstant
import com.selderen.module.common.bottom.entity.UserWeChat
import com.selderen.module.common.bottom.mapper.UserWeChatMapper
import com.selderen.module.common.bottom.service.Oauth2Service
import com.selderen.module.common.bottom.service.UserWeChatService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.annotation.Qualifier
import org.springframework.stereotype.Service

@Service
class UserWeChatServiceImpl @Autowired constructor(
        @Qualifier("userWeChatMapper") internal var m: UserWeChatMapper
) : BaseServiceImpl<UserWeChat>(m), UserWeChatService {

    @Autowired
    private lateinit var oauth2Ser: Oauth2Service

    override fun updateUserOpenId(userId: Long, openId: String) {
        delete(UserWeChat(openId = openId, source = 1))
        val query = UserWeChat(userId = userId, source = 2)
        val weChat = selectOne(query)
        (weChat ?: query).apply {
            this.openId = openId
            addOrUpdate(this)
        }
    }

    override fun oauthAndSave(weChatCode: String?, userId: Long) {
        if (weChatCode != null) {
            // A null code leaves the stored binding unchanged; otherwise the String overload runs
            // first and its openId is saved.
            updateUserOpenId(userId, this.oauthAndSave(weChatCode))
        }
    }

    override fun oauthAndSave(weChatCode: String): String {
        val appID = MenuConstant.appID
        val appSecret = MenuConstant.appSecret
        return (oauth2Ser.findAccess_tokens(appID,appSecret, weChatCode).openId ?: throw FailException("获取微信授权OPEN-ID失败"))
    }

    override fun getOpenId(uid: Long): String {
        // A missing row throws FailException, while a row whose openId is null throws
        // LoginExpiredException, so the two cases reach callers as different exceptions.
        return (selectOne(UserWeChat(userId = uid, source = 2))?.run { openId ?: throw LoginExpiredException("微信授权过期,请重新授权登陆") }
                ?: throw FailException("微信未授权,请先授权登陆"))
    }
}
