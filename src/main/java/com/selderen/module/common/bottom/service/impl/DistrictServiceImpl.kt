/*
 * Converts the administrative-division tree fetched through AMapUtil into District entities and
 * replaces the stored districts with it, while gradeLayered rebuilds such a tree from a flat list.
 * refreshAll fetches down to street level, and aMapParse converts each node and its children
 * recursively before the old rows are deleted.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.com.amap.AMapUtil
import com.selderen.module.common.com.amap.Districts
import com.selderen.module.common.com.amap.DivisionParam
import com.selderen.module.common.bottom.entity.District
import com.selderen.module.common.bottom.entity.enums.DistrictLevel
import com.selderen.module.common.bottom.mapper.DistrictMapper
import com.selderen.module.common.bottom.service.DistrictService
import com.selderen.module.common.utils.copyAttr
import com.selderen.utils.eachVal
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
open class DistrictServiceImpl @Autowired constructor(val m: DistrictMapper) :
    BaseServiceImpl<District>(m), DistrictService {

    /**
     * Keeps the entries whose parentId equals parentId and fills each one's districts by recursing
     * with its own id; for 1 (parent null) and 2 (parent 1), passing null yields [1] holding [2].
     */
    override fun gradeLayered(ins: List<District>, parentId: Long?): List<District> {
        var news = listOf<District>()
        ins.filter { it.parentId == parentId }.forEach {
            news += it
            it.districts = gradeLayered(ins, it.id)
        }
        return news
    }

    private fun aMapParse(ins: Districts): District {
        val district = District()
        //字段赋值
        ins.adcode?.let { district.adCode = it.toInt() }
        ins.citycode?.let { district.cityCode = it.toInt() }
        ins.center?.let {
            // A center without a comma throws on split[1]; the first value goes to centerLat and
            // the second to centerLng.
            val split = it.split(",")
            district.centerLat = split[0].toFloat()
            district.centerLng = split[1].toFloat()
        }
        //拷贝属性
        ins.copyAttr(district)
        ins.level?.let {
            district.level = DistrictLevel.valueOf(it.toUpperCase())
        }
        //下级
        val districts = ins.districts
        if (districts.isNotEmpty()) {
            district.districts = eachVal(districts) { aMapParse(it) }
        }
        return district
    }

    private fun aMapParse(ins: List<Districts>): List<District> {
        return eachVal(ins) { aMapParse(it) }
    }

    override fun refreshAll() {
        val division = AMapUtil.administrativeDivision(
            DivisionParam(level = DistrictLevel.STREET))
        val list = aMapParse(division.districts)
        // Parsing runs before deleteAll, so a failed fetch or parse leaves the existing rows
        // untouched.
        deleteAll()
        insertAndChildren(list)
    }
}
