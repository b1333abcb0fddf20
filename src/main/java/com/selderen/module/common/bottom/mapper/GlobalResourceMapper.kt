package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.GlobalResource
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 给表或者字段添加中文注释
 */
interface GlobalResourceMapper:Mapper<GlobalResource>
