package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.UserInvitation
import com.selderen.module.common.bottom.entity.po.InvitedPerson
import com.selderen.module.common.bottom.mapper.UserInvitationMapper
import java.util.Date

/**
 * 用户邀请服务
 */
interface UserInvitationService : UserInvitationMapper {

    /**
     * 获取用户服务
     */
    val basicsUserService: BasicsUserService<*>

    /**
     * 根据手机号和短信验证码注册
     */
    fun userRegister(phone: String, smsCode: String): Long

    /**
     * 转换成邀请的用户
     */
    fun toInvitedPerson(old: List<UserInvitation>): List<InvitedPerson<*>>

    /**
     * 获取时间之内的用户总合
     */
    fun getDateSectionSum(date: Pair<Date, Date>, userId: Long): Int
}
