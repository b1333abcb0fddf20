package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 全局配置(global_config)的Mapper文件
 */
public interface GlobalConfigMapper extends Mapper<GlobalConfig>{
	
}
