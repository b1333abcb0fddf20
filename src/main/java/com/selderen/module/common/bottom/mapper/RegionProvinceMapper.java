/*
 * Loads the whole region tree, provinces with their cities and each city's counties, through
 * chained nested selects. selectLinkDetails passes each province's code to selectLinkCities, which
 * passes each city's code to selectLinkCounties. That costs one query for the provinces, one per
 * province and one per city, and every level is ordered by code.
 */
package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.RegionCity;
import com.selderen.module.common.bottom.entity.RegionCounty;
import com.selderen.module.common.bottom.entity.RegionProvince;
import com.selderen.module.common.mybatis.mapper.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * 省(region_province)的Mapper文件
 */
public interface RegionProvinceMapper extends Mapper<RegionProvince>{
	
	@Select("SELECT * FROM region_province ORDER BY code")
	@Results({
			// The province code is both mapped to code and handed to selectLinkCities as
			// countryCode.
			@Result(id = true, property = "id", column = "id"),
			@Result(property = "code", column = "code"),
			@Result(property = "regionCityList", column = "code",
					many = @Many(select = "com.selderen.module.common.bottom.mapper.RegionProvinceMapper.selectLinkCities"))
	})
	List<RegionProvince> selectLinkDetails();

	/**
	 * 省下的市及各市的区县（selectLinkDetails 用）
	 */
	@Select("SELECT * FROM region_city WHERE country_code = #{countryCode} ORDER BY code")
	@Results({
			// Same pattern one level down: a city's code becomes the cityCode of
			// selectLinkCounties.
			@Result(id = true, property = "id", column = "id"),
			@Result(property = "code", column = "code"),
			@Result(property = "regionCountyList", column = "code",
					many = @Many(select = "com.selderen.module.common.bottom.mapper.RegionProvinceMapper.selectLinkCounties"))
	})
	List<RegionCity> selectLinkCities(Integer countryCode);

	/**
	 * 市下的区县（selectLinkCities 用）
	 */
	@Select("SELECT * FROM region_county WHERE province_code = #{cityCode} ORDER BY code")
	List<RegionCounty> selectLinkCounties(Integer cityCode);
	
}
