/*
 * Province service that forwards three mapper queries: provinces with linked details, cities by
 * country code, and counties by city code. Generic CRUD comes from BaseServiceImpl through the
 * same mapper.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.RegionCity
import com.selderen.module.common.bottom.entity.RegionCounty
import com.selderen.module.common.bottom.entity.RegionProvince
import com.selderen.module.common.bottom.mapper.RegionProvinceMapper
import com.selderen.module.common.bottom.service.RegionProvinceService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import tk.mybatis.mapper.entity.Example

@Service
class RegionProvinceServiceImpl @Autowired constructor(val m: RegionProvinceMapper) : BaseServiceImpl<RegionProvince>(m), RegionProvinceService {
    /**
     * Binding the Example to RegionProvince lets base-class criteria queries target the province
     * table.
     */
    override fun getExample(): Example = Example(RegionProvince::class.java)

    override fun selectLinkDetails(): List<RegionProvince> = m.selectLinkDetails()

    override fun selectLinkCities(countryCode: Int?): List<RegionCity> = m.selectLinkCities(countryCode)

    override fun selectLinkCounties(cityCode: Int?): List<RegionCounty> = m.selectLinkCounties(cityCode)
}
