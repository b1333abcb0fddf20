/*
 * District service over DistrictMapper that refreshes all districts and nests them by parent,
 * starting from a null parentId by default.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.District
import com.selderen.module.common.bottom.mapper.DistrictMapper

interface DistrictService : DistrictMapper {

    fun refreshAll()

    fun gradeLayered(ins: List<District>, parentId: Long? = null): List<District>

}
