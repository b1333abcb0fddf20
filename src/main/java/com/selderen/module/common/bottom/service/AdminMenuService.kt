/*
 * Menu service built on AdminMenuMapper; pId defaults to null and check defaults to true, so
 * callers may omit both.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.AdminMenu
import com.selderen.module.common.bottom.mapper.AdminMenuMapper

interface AdminMenuService : AdminMenuMapper {

    fun updateAll(ls: List<AdminMenu>)

    fun insertByZon(ls: List<AdminMenu>, pId: Long? = null)

    fun insertCheck(ls: List<AdminMenu>, check: Boolean = true)

    fun select(): List<AdminMenu>

    fun myChildren(pId: Long): List<AdminMenu>

}
