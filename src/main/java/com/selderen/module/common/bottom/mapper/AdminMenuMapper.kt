package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.AdminMenu
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 管理员菜单
 */
interface AdminMenuMapper:Mapper<AdminMenu> {

}
