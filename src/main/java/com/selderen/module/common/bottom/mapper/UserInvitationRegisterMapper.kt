package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserInvitationRegister
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户注册邀请信息表
 */
interface UserInvitationRegisterMapper: Mapper<UserInvitationRegister>
