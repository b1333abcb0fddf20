/*
 * Holds options for a geocode request; location, extensions and batch are non-nullable with
 * defaults (empty list, ALL, true), while poiType, radius and roadLevel start as null.
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs
import com.selderen.module.common.bottom.entity.po.Geography

data class Geocode(
    var location: MutableList<Geography> = mutableListOf(),
    @Field2ParamAs("poitype")
    var poiType: List<String>? = null,
    var radius: Int? = null,
    var extensions: GeocodeExtensions = GeocodeExtensions.ALL,
    var batch: Boolean = true,
    @Field2ParamAs("roadlevel")
    var roadLevel: RoadLevel? = null
)
