/*
 * Looks up counties through the mapper and turns county codes and names into address strings and
 * geocoded coordinates. Code lookups either return null or, in the Validate variant, raise
 * ParameterException. The three getGridByDetailedAddress overloads chain from a code, to an
 * entity, to one free-text geocoding call through Map.getPosition. parseCounty goes the other way,
 * from a position's district name back to a stored county. countyAddAMapMapper pairs counties with
 * AMap districts of the same name.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.ParameterException
import com.selderen.module.common.com.amap.AMapUtil
import com.selderen.module.common.com.amap.DivisionParam
import com.selderen.module.common.bottom.api.baidu.com.JsonMap
import com.selderen.module.common.bottom.api.baidu.com.Map
import com.selderen.module.common.bottom.entity.RegionCounty
import com.selderen.module.common.bottom.entity.enums.DistrictLevel
import com.selderen.module.common.bottom.entity.po.AMapConRegion
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.bottom.mapper.RegionCountyMapper
import com.selderen.module.common.bottom.service.RegionCityService
import com.selderen.module.common.bottom.service.RegionCountyService
import com.selderen.utils.ArrayUtils
import org.apache.commons.lang3.StringUtils
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import tk.mybatis.mapper.entity.Example

@Service
class RegionCountyServiceImpl @Autowired constructor(internal var m: RegionCountyMapper) : BaseServiceImpl<RegionCounty>(m), RegionCountyService {
    @Autowired
    private var regionCityService: RegionCityService? = null

    init {
        // The base service queries through this mapper
        mapper = m
    }

    /**
     * An empty list returns a new empty list without querying; otherwise rows whose code is IN ls
     * are selected.
     */
    override fun selectCodes(ls: List<Int>): MutableList<RegionCounty> = if (ls.isEmpty()) {
        arrayListOf()
    } else {
        val e = example
        e.createCriteria().andIn("code", ls)
        selectByExample(e)
    }

    /**
     * Geocodes the position, lets JsonMap.check validate the response, then queries with a probe
     * entity carrying only the returned district name, so the stored name must match exactly.
     */
    override fun parseCounty(c: Geography): RegionCounty = Map.getPosition(c).also { JsonMap.check(it) }.addressComponent.district.let { s ->
        RegionCounty()
                .also {
                    it.name = s
                }
                .let {
                    selectOne(it)
                }
    }

    override fun getExample(): Example = Example(RegionCounty::class.java)
    override fun selectByCountyCode(countyCode: Int?): RegionCounty? = m.selectByCountyCode(countyCode)

    /**
     * Province, city and county names are joined with no separator, then each ds segment is
     * appended in order; for county C in city B of province A with ds = ["X"], the result is
     * "ABCX".
     */
    override fun getAddress(code: Int?, vararg ds: String): String {
        val r = selectByCountyCode(code)
        r ?: throw ParameterException("CODE不正确")
        return StringBuilder()
                .append(r.regionCity.regionProvince!!.name)
                .append(r.regionCity.name)
                .append(r.name)
                .also { s ->
                    if (!ArrayUtils.isEmpty(ds))
                        ds.forEach { d ->
                            s.append(d)
                        }
                }.toString()
    }

    override fun selectByCountyCodeValidate(countyCode: Int?): RegionCounty = selectByCountyCode(countyCode) ?: throw ParameterException("区县CODE不存在")


    /**
     * Only lat/lng and the caller's original address are copied into a fresh Geography.
     */
    override fun getGridByDetailedAddress(address: String): Geography = Map.getPosition(Geography(address)).let { p ->
        Geography()
                .also {
                    it.latitude = p.location.lat
                    it.longitude = p.location.lng
                    it.address = address
                }
    }


    /**
     * County name, city, city name, province and province name are each checked, and any missing
     * one raises ParameterException; the geocoded string is county + city + province + address, so
     * "C", "B", "A", "X" gives "CBAX".
     */
    override fun getGridByDetailedAddress(ec: RegionCounty, address: String): Geography = ec.name.apply {
        if (StringUtils.isBlank(this)) {
            throw ParameterException("区 NULL")
        }
    }.let { countyName ->
        (ec.regionCity ?: throw ParameterException("城市 NULL")).let {
            if (StringUtils.isBlank(it.name)) {
                throw ParameterException("城市 NULL")
            }
        }
        ec.regionCity.let { city ->
            city.regionProvince ?: throw ParameterException("省市 NULL")
        }.let { province ->
            province.apply {
                if (StringUtils.isBlank(this.name)) {
                    throw ParameterException("省市 NULL")
                }
            }
            getGridByDetailedAddress(StringBuilder().append(countyName).append(ec.regionCity.name).append(province.name).append(address).toString())
        }
    }


    /**
     * An unknown code raises before any geocoding happens.
     */
    override fun getGridByDetailedAddress(countyCode: Int?, address: String): Geography = selectByCountyCodeValidate(countyCode).let {
        getGridByDetailedAddress(it, address)
    }

    override fun findCounty(code: Int?): String {
        val regionCounty = selectByPrimaryKey(code)
        // The city is fetched with the county's provinceCode as key, and the result is that city's
        // name followed by the county name.
        val regionCity = regionCityService!!.selectByPrimaryKey(regionCounty.provinceCode)
        return regionCity.name+regionCounty.name
    }

    /**
     * The division tree is fetched once per call. Every county is compared by exact name against
     * every district under every city, so a shared name yields several pairs and an unmatched
     * county yields none.
     */
    override fun countyAddAMapMapper(reg: List<RegionCounty>): List<AMapConRegion> {
        val administrativeDivision = AMapUtil.administrativeDivision(DivisionParam(subDistrict = DistrictLevel.DISTRICT))
        var ls = listOf<AMapConRegion>()
        reg.forEach { r ->
            // provinces of the first top-level district, then their cities
            administrativeDivision.districts[0].districts.asSequence().flatMap { it.districts.asSequence()}.forEach { city ->
                city.districts.asSequence().filter { r.name == it.name }.forEach { district->
                    ls+=AMapConRegion(district,r)
                }
            }
        }
        // The order follows reg first, then the tree; each += builds a new list.
        return ls
    }
}
