/*
 * WeChat OAuth2 token contract: exchange an authorization code for a token, refresh it, check an
 * access token for an openId, and fetch the user by openId.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.po.UserContainWeChat
import com.selderen.module.common.bottom.weixin.WeixinOauth2Token

interface Oauth2Service {

    fun findAccess_tokens(appid: String, secret: String, code: String): WeixinOauth2Token

    fun refreshAccess_tokens(appid: String, refresh_token: String): WeixinOauth2Token

    fun authAccess_tokens(openId: String, access_token: String): Boolean

    fun oauthFindByOpenId(accessToken: String, openId: String): UserContainWeChat

}
