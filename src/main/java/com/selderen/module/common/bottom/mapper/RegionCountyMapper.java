package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.RegionCounty;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * Mapper for the county table (region_county).
 */
public interface RegionCountyMapper extends Mapper<RegionCounty>{
	/**
	 * Looks up a county by its code and not by its primary key.
	 */
	RegionCounty selectByCountyCode(Integer countyCode);
}
