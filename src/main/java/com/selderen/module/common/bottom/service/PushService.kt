package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.entity.po.Push
import com.selderen.module.common.bottom.enums.PushPass
import com.selderen.module.common.bottom.wechat.po.TemplatePush
import com.selderen.module.common.bottom.wechat.template.PucTemplate

/**
 * 推送服务
 */
interface PushService {

    /**
     * 获取用户服务
     */
    val userService: BaseService<BaseUser>

    /**
     * 根据消息推送至某个ID上，pass 为空时走所有开启的通道，否则只走该通道
     */
    fun <TR> push(uid: String, token: String?, sh: Push<TR>, pass: PushPass? = null)

    /**
     * 推送至指定用户
     */
    fun <TR> push(push: Push<TR>, pushWX: TemplatePush<out PucTemplate>? = null): Boolean

    /**
     * 推送至指定用户
     */
    fun <TR> push(push: Push<TR>): Boolean = push(push, null)

    /**
     * 推送至指定用户
     */
    fun <TR, WT : PucTemplate> pushUsers(uid: List<Long>, sh: Push<TR>, pushWX: TemplatePush<out WT>? = null)

    /**
     * 推送至指定用户
     */
    fun <TR> pushUsers(uid: List<Long>, sh: Push<TR>) = pushUsers<TR, PucTemplate>(uid, sh, null)

    /**
     * 推送至指定用户
     */
    fun <TR> pushUser(uid: Long, sh: Push<TR>, pushWX: TemplatePush<out PucTemplate>? = null): Boolean

    /**
     * 推送至指定用户
     */
    fun <TR> pushUser(uid: Long, sh: Push<TR>): Boolean = pushUser(uid, sh, null)

    /**
     * 推送至所有用户
     */
    fun <TR, WT : PucTemplate> pushUserAll(sh: Push<TR>, pushWX: TemplatePush<out WT>? = null)

    /**
     * 推送至所有用户
     */
    fun <TR> pushUserAll(sh: Push<TR>) = pushUserAll<TR, PucTemplate>(sh, null)

}
