package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.mapper.UserWeChatMapper

/**
 * 用户微信处理服务
 */
interface UserWeChatService : UserWeChatMapper {

    /**
     * 将OpenId设置到基本的用户信息中去
     */
    fun updateUserOpenId(userId: Long, openId: String)

    /**
     * 根据微信Code，获取用户OpenId，并设置到基本的用户信息中去
     * @param weChatCode 微信Code
     * @param userId     用户ID
     */
    fun oauthAndSave(weChatCode: String?, userId: Long)

    /**
     * 根据微信Code，获取用户OpenId，并设置到基本的用户信息中去
     * @param weChatCode 微信Code
     */
    fun oauthAndSave(weChatCode: String): String

    /**
     * 根据用户ID，获取微信OpenId
     */
    fun getOpenId(uid: Long): String
}
