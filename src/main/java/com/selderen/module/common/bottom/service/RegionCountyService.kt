package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.RegionCounty
import com.selderen.module.common.bottom.entity.po.AMapConRegion
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.bottom.mapper.RegionCountyMapper

/**
 * 区域服务
 */
interface RegionCountyService : RegionCountyMapper {

    /**
     * 获取对应的地址
     */
    fun getAddress(code: Int?, vararg address: String): String

    /**
     * 根据县编码查询
     */
    fun selectByCountyCodeValidate(countyCode: Int?): RegionCounty

    /**
     * 地址获取经纬度，可用详情地址
     */
    fun getGridByDetailedAddress(address: String): Geography

    /**
     * 地址获取经纬度，可用详情地址
     */
    fun getGridByDetailedAddress(ec: RegionCounty, address: String): Geography

    /**
     * 地址获取经纬度，可用详情地址
     */
    fun getGridByDetailedAddress(countyCode: Int?, address: String): Geography

    /**
     * 按照县编码查询
     */
    fun findCounty(code: Int?): String

    /**
     * 转换为高德地图区域
     */
    fun countyAddAMapMapper(reg: List<RegionCounty>): List<AMapConRegion>

    /**
     * 县级解析
     */
    fun parseCounty(c: Geography): RegionCounty

    /**
     * 查询多个Code
     */
    fun selectCodes(ls: List<Int>): List<RegionCounty>

}
