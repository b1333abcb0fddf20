/*
 * Resolves invitation codes. findRegisterByCode queries with an entity that has only code set.
 * findUserIdByCode and findUserInfoByCode build on that lookup, and the latter loads the user
 * through userInvitationService.basicsUserService. When no register matches the code, both of
 * these return null.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.bottom.entity.UserInvitationRegister
import com.selderen.module.common.bottom.mapper.UserInvitationRegisterMapper

/**
 * 用户邀请注册服务
 */
interface UserInvitationRegisterService : UserInvitationRegisterMapper {

    /**
     * 获取用户邀请服务
     */
    val userInvitationService: UserInvitationService

    /**
     * 获取用户邀请信息
     */
    fun getInvitationInfo(userId: Long = globalService.loginUserId): UserInvitationRegister

    /**
     * 获取用户信息
     */
    fun findUserIdByCode(code: String): Long? {
        val register = this.findRegisterByCode(code)
        return register?.userId
    }

    /**
     * 获取用户信息
     */
    fun findRegisterByCode(code: String): UserInvitationRegister? {
        // An empty register is built, and only its code is set before selectOne runs.
        return this.selectOne(UserInvitationRegister().apply {
            this.code = code
        })
    }

    /**
     * 获取用户信息
     */
    fun findUserInfoByCode(code: String): Pair<UserInvitationRegister, BaseUser>? {
        val register = this.findRegisterByCode(code)
        if (register != null) {
            // The user service is reached through userInvitationService, not held directly.
            val basicsUserService = userInvitationService.basicsUserService
            val user = basicsUserService.selectPKey(register.userId)
            return register to user
        }
        return null
    }

}
