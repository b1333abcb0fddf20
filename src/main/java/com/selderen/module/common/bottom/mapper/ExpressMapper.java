package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Express;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 快递编号信息表(express)的Mapper文件
 */
public interface ExpressMapper extends Mapper<Express>{
	
}
