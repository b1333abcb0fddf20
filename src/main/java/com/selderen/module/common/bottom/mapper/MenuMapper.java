/*
 * Mapper for the menu table, with two raw statements that both target the single row with the
 * highest id.
 */
package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Menu;
import com.selderen.module.common.mybatis.mapper.Mapper;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * 权限功能菜单(menu)的Mapper文件
 */
public interface MenuMapper extends Mapper<Menu>{
	@Select("SELECT * FROM menu ORDER BY id DESC LIMIT 1")
	Menu findMenu();
	/**
	 * Returns the number of rows deleted, which is 0 on an empty table.
	 */
	@Delete("DELETE FROM menu ORDER BY id DESC LIMIT 1")
	int deleteMenu();
}
