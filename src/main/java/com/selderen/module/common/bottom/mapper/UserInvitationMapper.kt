package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserInvitation
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户邀请统计
 */
interface UserInvitationMapper: Mapper<UserInvitation>
