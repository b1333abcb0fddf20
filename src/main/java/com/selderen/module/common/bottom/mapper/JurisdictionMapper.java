package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.mybatis.mapper.Mapper;

import java.util.List;

/**
 * 权限(jurisdiction)的Mapper文件
 */
public interface JurisdictionMapper extends Mapper<Jurisdiction>{
	/**
	 * 查询权限及其URI
	 * @返回值 List<Jurisdiction>
	 */
	List<Jurisdiction> selectUrl();
}
