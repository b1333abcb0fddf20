/*
 * Pairs a city with a county region; either may be null.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.RegionCity
import com.selderen.module.common.bottom.entity.RegionCounty

data class CityRegion(
    var city: RegionCity? = null,
    var region: RegionCounty? = null
)
