package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.District
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 地区信息
 */
interface DistrictMapper:Mapper<District>
