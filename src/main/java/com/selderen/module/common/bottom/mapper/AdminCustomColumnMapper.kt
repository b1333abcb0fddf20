package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.AdminCustomColumn
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 管理员自定义展示的字段
 */
interface AdminCustomColumnMapper:Mapper<AdminCustomColumn>
