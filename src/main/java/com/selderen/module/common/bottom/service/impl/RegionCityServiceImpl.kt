/*
 * Reads city rows through the generic tk.mybatis base service, using Example criteria for code
 * lists and name patterns and probe entities for exact-field matches. Lookups that must find a row
 * throw FailException or EmptyException rather than returning null or empty. Two lists are cached
 * in instance fields and only refreshed on first use or when the caller asks: autonomous-region
 * cities and cities of a given level. parseCity turns a geographic point into a position through
 * the map API and then matches the resolved city name against the table.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.EmptyException
import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.api.baidu.com.JsonMap
import com.selderen.module.common.bottom.api.baidu.com.Map
import com.selderen.module.common.bottom.entity.RegionCity
import com.selderen.module.common.bottom.entity.RegionProvince
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.bottom.mapper.RegionCityMapper
import com.selderen.module.common.bottom.service.RegionCityService
import com.selderen.module.common.bottom.service.RegionProvinceService
import org.apache.commons.lang3.StringUtils
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import tk.mybatis.mapper.entity.Example

@Service
class RegionCityServiceImpl @Autowired constructor(
        val mapper: RegionCityMapper,
        private val regionProvinceService: RegionProvinceService
) : BaseServiceImpl<RegionCity>(mapper), RegionCityService {

    /**
     * Cache fields stay null until the first find call and are then reused by later calls until a
     * refresh is asked for.
     */
    private var autonomous: List<RegionCity>? = null
    private var municipality: List<RegionCity>? = null

    override fun selectCode(code: Int): RegionCity {
        // If the code matches several rows the first one is returned. No match throws
        // FailException.
        return selectCodes(listOf(code)).run {
            if (this.isEmpty()) {
                throw FailException("没有这个城市CODE")
            }
            return this[0]
        }
    }

    override fun selectOneByName(name: String): RegionCity {
        val example = getExample()
        example.createCriteria()
                .andLike(RegionCity::name.name, "%$name%")
        return selectByExample(example).run {
            if (this.isEmpty() || this.size > 1) {
                throw FailException("城市名没有匹配或匹配出多条")
            }
            return this[0]
        }
    }

    override fun selectOneByCode(code: Int): RegionCity {
        RegionCity().apply {
            this.code = code
            // The probe entity has only code set, so selectOne matches on that field, and a null
            // result is turned into FailException.
            return selectOne(this) ?: throw FailException("没有这个城市CODE")
        }
    }

    override fun getExample(): Example {
        return Example(RegionCity::class.java)
    }

    override fun selectCodes(codes: List<Int>): List<RegionCity> {
        val example = getExample()
        example.createCriteria()
                .andIn(RegionCity::code.name, codes)
        return selectByExample(example)
    }

    override fun findProvinceByCityCode(cityCode: Int): RegionProvince {
        // The return inside apply exits the whole method with the province keyed by the city's
        // countryCode. Only a missing city reaches the throw.
        selectByPrimaryKey(cityCode)?.apply {
            return regionProvinceService.selectByPrimaryKey(this.countryCode)
        }
        throw EmptyException("此市区不存在")

    }

    /**
     * A null cache always triggers a load. Otherwise update decides, and true forces a reload.
     */
    override fun findAutonomous(update: Boolean?): List<RegionCity> {
        when {
            autonomous == null -> updateAutonomous()
            update!! -> updateAutonomous()
        }
        return autonomous!!
    }

    private fun updateAutonomous() {

        var example = regionProvinceService.getExample()
        // Provinces are picked by a LIKE pattern matching names that end with the given literal
        // suffix.
        example.createCriteria().andLike(RegionProvince::name.name, "%自治区")
        val provinces = regionProvinceService.selectByExample(example)
        val pCode = arrayListOf<Any>()
        provinces.forEach { pCode.add(it.code!!) }

        example = getExample()
        // City rows are then selected whose code equals one of the collected province codes.
        example.createCriteria().andIn(RegionCity::code.name, pCode)
        autonomous = selectByExample(example)
    }

    override fun findAutonomous(): List<RegionCity> {
        return findAutonomous(false)
    }

    private fun updateMunicipality() {
        // Selects cities whose level field equals the given literal, with all other probe fields
        // left null.
        municipality = select(RegionCity().apply {
            this.level = "省"
        })
    }

    override fun findMunicipality(update: Boolean?): List<RegionCity> {
        when {
            municipality == null -> updateMunicipality()
            // update == true means a null argument keeps the cached list instead of reloading it.
            update == true -> updateMunicipality()
        }
        return municipality!!
    }

    override fun findMunicipality(): List<RegionCity> {
        return findMunicipality(false)
    }

    /**
     * JsonMap.check runs before the city name is read from the position. The resolved position is
     * attached to the returned city; a city name not in the table throws EmptyException.
     */
    override fun parseCity(c: Geography): RegionCity {
        val position = Map.getPosition(c)
        JsonMap.check(position)
        val cityName = position.addressComponent.city
        val regionCity = RegionCity().apply {
            this.name = cityName
        }
        // The match is on the exact name resolved by the map API, not a LIKE pattern.
        return (selectOne(regionCity) ?: throw EmptyException("此市区不存在")).apply {
            this.position = position
        }
    }

    override fun queryByName(cityName: String?, onlyCityCode: List<Int>): List<RegionCity> {
        val example = getExample()

        // When cityName is blank no criteria are added at all, so onlyCityCode is not applied and
        // every city row is selected.
        if (!StringUtils.isBlank(cityName)) {
            example.createCriteria()
                    .andLike(RegionCity::name.name, "%$cityName%").apply {
                        if (onlyCityCode.isNotEmpty()) {
                            this.andIn(RegionCity::code.name, onlyCityCode)
                        }
                    }
        }

        // An empty result throws EmptyException instead of returning an empty list.
        return selectByExample(example).apply {
            if (this.isEmpty()) {
                throw EmptyException("没有查询到城市,请检查关键字是否错误")
            }
        }
    }

}
