package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.com.amap.Districts
import com.selderen.module.common.bottom.entity.RegionCounty

/**
 * 高德地图对应的行政地区 库
 */
data class AMapConRegion (
    // 高德行政区域
    val aMap: Districts,
    // 库行政区域
    val county: RegionCounty,
)
