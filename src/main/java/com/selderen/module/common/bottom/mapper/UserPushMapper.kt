package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserPush
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户推送信息表
 */
interface UserPushMapper:Mapper<UserPush>
