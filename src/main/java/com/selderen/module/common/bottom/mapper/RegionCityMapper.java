package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.RegionCity;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 市(region_city)的Mapper文件
 */
public interface RegionCityMapper extends Mapper<RegionCity>{
	
}
