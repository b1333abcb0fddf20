package com.selderen.module.common.mybatis.type

import com.selderen.core.mybatis.JsonTypeHandlerImpl
import com.selderen.module.common.com.amap.RegionCode

/**
 * Stores a region code as a JSON column.
 */
class RegionCodeTypeHandler: JsonTypeHandlerImpl<RegionCode>()
