/*
 * Calls the WeChat web OAuth2 endpoints to exchange an authorization code for an access token,
 * refresh it, check it and read the user's profile by openid. Each method fills a URL template
 * with its arguments, sends a GET through WeixinUtil.httpRequest and reads the returned JSON
 * object. The token methods need a code or refresh_token from an earlier step, and
 * oauthFindByOpenId and authAccess_tokens take the accessToken and openId that the token results
 * carry. Token and profile failures become FailException, while authAccess_tokens reports a
 * nonzero errcode by returning false.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.entity.UserWeChat
import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.bottom.entity.po.UserContainWeChat
import com.selderen.module.common.bottom.service.Oauth2Service
import com.selderen.module.common.bottom.weixin.WeixinOauth2Token
import com.selderen.module.common.bottom.weixin.util.WeixinUtil
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

@Service
class Oauth2ServiceImpl : Oauth2Service {

    companion object {
        /**
         * Shared logger for the failures that each WeChat call reports.
         */
        private val LOG = LoggerFactory.getLogger(Oauth2ServiceImpl::class.java)
    }

    override fun findAccess_tokens(appid: String, secret: String, code: String): WeixinOauth2Token {
        var weixinOauth2Token: WeixinOauth2Token? = null
        //根据appid和secret和code从微信获取access_token
        val requestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code"
            .replace("APPID", appid)
            .replace("SECRET", secret)
            .replace("CODE", code)
        // A null response skips parsing and reaches the FailException at the return.
        val jsonObject = WeixinUtil.httpRequest(requestUrl, "GET", null)
        if (jsonObject != null) {
            try {
                weixinOauth2Token = WeixinOauth2Token()
                weixinOauth2Token.accessToken = jsonObject.getString("access_token")
                // If getInteger gives null for expires_in, as in an error reply, the !! throws and
                // control passes to the catch.
                weixinOauth2Token.expiresIn = jsonObject.getInteger("expires_in")!!
                weixinOauth2Token.refreshToken = jsonObject.getString("refresh_token")
                weixinOauth2Token.openId = jsonObject.getString("openid")
                weixinOauth2Token.scope = jsonObject.getString("scope")
            } catch (e: Exception) {
                weixinOauth2Token = null
                // This !! is outside any try, so a reply lacking both expires_in and errcode
                // escapes as an exception instead of the FailException below.
                val errorCode = jsonObject.getInteger("errcode")!!
                val errorMsg = jsonObject.getString("errmsg")
                LOG.error("获取网页授权失败 errorCode:{} errorMsg:{}", errorCode, errorMsg)
            }

        }
        // Null here means either no response or an unparseable one, and both raise the same
        // FailException.
        return weixinOauth2Token ?: throw FailException("获取网页授权失败")
    }

    override fun oauthFindByOpenId(accessToken: String, openId: String): UserContainWeChat {
        val requestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID&lang=zh_CN"
            .replace("ACCESS_TOKEN", accessToken)
            .replace("OPENID", openId)
        val jsonObject = WeixinUtil.httpRequest(requestUrl, "GET", null)
        if (jsonObject != null) {
            try {
                // The returned BaseUser is left empty; only openid from the reply reaches the
                // result, wrapped in a UserWeChat with a null first argument.
                val user = BaseUser()
                val urlResImg = UrlResImg()
                urlResImg.url = jsonObject.getString("headimgurl")

                return UserContainWeChat(user, UserWeChat(null, jsonObject.getString("openid")))
            } catch (e: Exception) {
                // Any exception while reading the reply surfaces as this FailException.
                throw FailException("解析JSON错误")
            }

        } else {
            throw FailException("微信返回值=NULL")
        }
    }

    override fun refreshAccess_tokens(appid: String, refresh_token: String): WeixinOauth2Token {
        var weixinOauth2Token: WeixinOauth2Token? = null
        val requestUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN"
            .replace("APPID", appid)
            .replace("REFRESH_TOKEN", refresh_token)
        // 刷新网页授权凭证
        val jsonObject = WeixinUtil.httpRequest(requestUrl, "GET", null)
        // Parsing mirrors findAccess_tokens: a missing expires_in sends control to the catch,
        // which logs errcode and errmsg.
        if (null != jsonObject) {
            try {
                weixinOauth2Token = WeixinOauth2Token()
                weixinOauth2Token.accessToken = jsonObject.getString("access_token")
                weixinOauth2Token.expiresIn = jsonObject.getInteger("expires_in")!!
                weixinOauth2Token.refreshToken = jsonObject.getString("refresh_token")
                weixinOauth2Token.openId = jsonObject.getString("openid")
                weixinOauth2Token.scope = jsonObject.getString("scope")
            } catch (e: Exception) {
                weixinOauth2Token = null
                // 获取token失败
                val wxErrcode = jsonObject.getInteger("errcode")!!
                val wxErrmsg = jsonObject.getString("errmsg")
                LOG.error("刷新网页授权凭证失败 errcode:{} errmsg:{}", wxErrcode, wxErrmsg)
            }

        }
        // Both a null response and a failed parse end here as a FailException.
        return weixinOauth2Token ?: throw FailException("刷新网页授权凭证失败")
    }

    override fun authAccess_tokens(openId: String, access_token: String): Boolean {
        var result = false
        val requestUrl = "https://api.weixin.qq.com/sns/auth?access_token=ACCESS_TOKEN&openid=OPENID"
            .replace("ACCESS_TOKEN", access_token)
            .replace("OPENID", openId)
        //验证access_token是否有效
        val jsonObject = WeixinUtil.httpRequest(requestUrl, "GET", null)
        if (null != jsonObject) {
            // Every non-null reply is read for errcode, so a missing errcode throws from the !!
            // rather than returning false.
            val wxErrcode = jsonObject.getInteger("errcode")!!
            val wxErrmsg = jsonObject.getString("errmsg")
            // Only errcode 0 yields true; a null response or any other code leaves result false.
            if (wxErrcode != 0) {
                // 获取token失败
                LOG.error("验证access_token失败 errcode:{} errmsg:{}", wxErrcode, wxErrmsg)
            } else {
                result = true
                LOG.error("验证access_token成功 errcode:{} errmsg:{}", wxErrcode, wxErrmsg)
            }
        }
        return result
    }
}
