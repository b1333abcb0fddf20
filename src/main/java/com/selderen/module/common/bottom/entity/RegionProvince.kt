/*
 * Province row; as a data class, its equality uses only code and name, not id or the transient
 * city list.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro
import javax.persistence.Transient

/**
 * 省，主键即省代码
 */
@Intro("省")
data class RegionProvince(
        @Intro("省代码")
        var code: Int? = null,
        @MainField
        @Intro("省名称")
        var name: String? = null
) : Base() {
    @Transient
    var regionCityList: List<RegionCity>? = null
}
