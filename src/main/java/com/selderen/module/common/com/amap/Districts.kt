package com.selderen.module.common.com.amap

/**
 * 高德行政区域节点，districts为下级
 */
data class Districts(
    var adcode: String? = null,
    var citycode: String? = null,
    //中心坐标 "经度,纬度"
    var center: String? = null,
    var level: String? = null,
    var name: String? = null,
    var districts: List<Districts> = listOf()
)
