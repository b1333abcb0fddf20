package com.selderen.module.common.bottom.weixin

/**
 * 公众号接口调用凭证 access_token
 */
data class AccessToken(var token: String? = null, var expiresIn: Int = 0)
