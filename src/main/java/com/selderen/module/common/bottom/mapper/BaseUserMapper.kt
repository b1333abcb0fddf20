package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.base.mapper.BasicsUserMapper
import com.selderen.module.common.bottom.entity.BaseUser

/**
 * 程序用户表 base_user
 */
interface BaseUserMapper : BasicsUserMapper<BaseUser>
