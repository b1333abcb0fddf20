package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.JurisdictionUri;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 权限和URI映射(jurisdiction_uri)的Mapper文件
 */
public interface JurisdictionUriMapper extends Mapper<JurisdictionUri>{
	
}
