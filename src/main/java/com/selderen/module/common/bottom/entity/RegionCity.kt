/*
 * City row, linked upward by countryCode and downward through transient lists. As a data class,
 * its equals, hashCode and toString use only the four constructor properties, not id or the
 * transient fields.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.api.juhe.cn.Position
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro
import javax.persistence.Transient

/**
 * 市，主键即市代码；countryCode为所属省的代码
 */
@Intro("市")
data class RegionCity(
        @Intro("市代码")
        var code: Int? = null,
        @MainField
        @Intro("市名称")
        var name: String? = null,
        @Intro("所属省")
        var countryCode: Int? = null,
        @Intro("级别")
        var level: String? = null
) : Base() {
    @Transient
    var position: Position? = null

    @Transient
    var regionProvince: RegionProvince? = null

    @Transient
    var regionCountyList: List<RegionCounty>? = null
}
