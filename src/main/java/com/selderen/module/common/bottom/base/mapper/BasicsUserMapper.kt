package com.selderen.module.common.bottom.base.mapper

import com.selderen.module.common.bottom.entity.BaseUser
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 程序用户表的Mapper
 */
interface BasicsUserMapper<T : BaseUser> : Mapper<T>
