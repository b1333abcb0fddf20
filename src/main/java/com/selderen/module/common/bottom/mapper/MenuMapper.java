package com.selderen.module.common.bottom.mapper;

import com.selderen.module.common.bottom.entity.Menu;
import com.selderen.module.common.mybatis.mapper.Mapper;

/**
 * 权限功能菜单(menu)的Mapper文件
 */
public interface MenuMapper extends Mapper<Menu>{
	/**
	 * Takes no arguments, so any filtering comes from the mapped query itself.
	 */
	Menu findMenu();
	int deleteMenu();
}
