package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.RegionCity
import com.selderen.module.common.bottom.entity.RegionProvince
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.bottom.mapper.RegionCityMapper

/**
 * 城市服务
 */
interface RegionCityService : RegionCityMapper {

    /**
     * 按照编号查询城市列表
     */
    fun selectCodes(codes: List<Int>): List<RegionCity>

    /**
     * 按照编号查询
     */
    fun selectCode(code: Int): RegionCity

    /**
     * 按照城市编码获取省级行政区域
     */
    fun findProvinceByCityCode(cityCode: Int): RegionProvince

    /**
     * 响应自治区
     */
    fun findAutonomous(update: Boolean?): List<RegionCity>

    /**
     * 响应自治区
     */
    fun findAutonomous(): List<RegionCity>

    /**
     * 响应直辖市
     */
    fun findMunicipality(update: Boolean?): List<RegionCity>

    /**
     * 响应直辖市
     */
    fun findMunicipality(): List<RegionCity>

    /**
     * 城市解析
     */
    fun parseCity(c: Geography): RegionCity

    /**
     * 按照城市Code查询
     */
    fun selectOneByCode(code: Int): RegionCity

    /**
     * 按照城市Name查询
     */
    fun selectOneByName(name: String): RegionCity

    /**
     * 按照城市名称或限定范围
     */
    fun queryByName(cityName: String? = null, onlyCityCode: List<Int> = listOf()): List<RegionCity>
}
