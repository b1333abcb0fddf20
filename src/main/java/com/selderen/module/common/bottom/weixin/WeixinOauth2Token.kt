/*
 * Mutable holder of web authorization token fields; the strings start null and expiresIn starts at
 * 0.
 */
package com.selderen.module.common.bottom.weixin

/**
 * 网页授权凭证
 */
class WeixinOauth2Token {
    var accessToken: String? = null
    var expiresIn: Int = 0
    var refreshToken: String? = null
    var openId: String? = null
    var scope: String? = null
}
