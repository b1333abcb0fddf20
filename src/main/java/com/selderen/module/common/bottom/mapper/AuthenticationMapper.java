package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Authentication;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 资质认证信息表(authentication)的Mapper文件
 */
public interface AuthenticationMapper extends Mapper<Authentication>{
	
}
