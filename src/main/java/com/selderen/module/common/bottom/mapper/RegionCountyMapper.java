/*
 * Loads one county by code together with its city and that city's province in a single joined
 * query.
 */
package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.RegionCounty;
import com.selderen.module.common.mybatis.mapper.Mapper;

import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

public interface RegionCountyMapper extends Mapper<RegionCounty>{
	/**
	 * The county's province_code holds its city code, and the city's country_code holds its
	 * province code. The left joins leave the nested fields null when no parent row matches.
	 */
	@Select("SELECT co.*, ci.id city_id, ci.code city_code, ci.name city_name, ci.country_code, ci.level,"
			+ " p.id province_id, p.code province_code_, p.name province_name FROM region_county co"
			+ " LEFT JOIN region_city ci ON ci.code = co.province_code LEFT JOIN region_province p ON p.code = ci.country_code"
			+ " WHERE co.code = #{countyCode}")
	@Results({
			// Dotted properties build regionCity and its regionProvince from the aliases. The
			// province code is aliased province_code_ so it does not collide with the county's own
			// province_code column from co.*.
			@Result(property = "regionCity.id", column = "city_id"),
			@Result(property = "regionCity.code", column = "city_code"),
			@Result(property = "regionCity.name", column = "city_name"),
			@Result(property = "regionCity.countryCode", column = "country_code"),
			@Result(property = "regionCity.level", column = "level"),
			@Result(property = "regionCity.regionProvince.id", column = "province_id"),
			@Result(property = "regionCity.regionProvince.code", column = "province_code_"),
			@Result(property = "regionCity.regionProvince.name", column = "province_name")
	})
	RegionCounty selectByCountyCode(Integer countyCode);
}
