package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.UserCapital
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 用户的账号
 */
interface UserCapitalMapper:Mapper<UserCapital>
