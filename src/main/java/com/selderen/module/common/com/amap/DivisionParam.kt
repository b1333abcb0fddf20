package com.selderen.module.common.com.amap

import com.selderen.module.common.bottom.entity.enums.DistrictLevel

/**
 * 行政区域查询参数，从全国查起
 * level 查到的最低级别，subDistrict 请求的下级级数（按级别的order，默认同level）
 */
data class DivisionParam(
    var level: DistrictLevel = DistrictLevel.max,
    var subDistrict: DistrictLevel = level
)
