package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.RegionProvince;
import com.selderen.module.common.mybatis.mapper.Mapper;

import java.util.List;

/**
 * 省(region_province)的Mapper文件
 */
public interface RegionProvinceMapper extends Mapper<RegionProvince>{
	
	/**
	 * Loads provinces together with their linked detail records, as the method name suggests.
	 */
	List<RegionProvince> selectLinkDetails();
	
}
