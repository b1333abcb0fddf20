package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Role;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 角色(role)的Mapper文件
 */
public interface RoleMapper extends Mapper<Role>{
	
}
