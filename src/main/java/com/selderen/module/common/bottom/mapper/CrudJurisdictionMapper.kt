package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.CrudJurisdiction
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 接口权限
 */
interface CrudJurisdictionMapper:Mapper<CrudJurisdiction>
