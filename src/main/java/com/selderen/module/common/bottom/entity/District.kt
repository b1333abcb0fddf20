/*
 * Holds one administrative region record: its codes, name, center coordinates, level and parent
 * id. Child regions sit in a transient list that is not mapped to a column.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.DistrictLevel
import com.selderen.module.common.mybatis.Children
import com.selderen.utils.Intro

import javax.persistence.Transient

/**
 * 行政区域
 * */
@Intro("行政区域")
data class District(

        @Intro("城市编码")
        var cityCode: Int? = null,

        @Intro("区域编码,街道没有独有的，均继承（区县）")
        var adCode: Int? = null,

        @Intro("行政区名称")
        var name: String? = null,

        @Intro("中心坐标经度")
        var centerLat: Float? = null,

        @Intro("中心坐标纬度")
        var centerLng: Float? = null,

        var level: DistrictLevel? = null,

        @Intro("父区域")
        var parentId: Long? = null
) : Base() {

    /**
     * Defaults to an empty list, so callers can iterate it without a null check before any
     * children are filled in.
     */
    @Transient
    @Children
    var districts: List<District> = listOf()

}
