package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.AdminMenu

/**
 * 管理员用户菜单
 */
data class AdminMenuList(

    // 菜单集合
    var menus:List<AdminMenu> = arrayListOf(),

)
