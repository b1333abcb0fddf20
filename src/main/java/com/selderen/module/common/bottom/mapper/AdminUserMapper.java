package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 管理者和真实用户关联表(admin_user)的Mapper文件
 */
public interface AdminUserMapper extends Mapper<AdminUser>{
	
}
