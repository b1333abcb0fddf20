package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserInvitationMoneyCumulative
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户邀请金额累计
 */
interface UserInvitationMoneyCumulativeMapper: Mapper<UserInvitationMoneyCumulative>
