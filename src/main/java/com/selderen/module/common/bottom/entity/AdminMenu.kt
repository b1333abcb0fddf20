/*
 * Describes a back-office menu entry extending Base, with a name, URL, optional parent menu and
 * Jurisdiction id, visibility flag and icon, plus two fields kept out of persistence.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.po.UrlResImg
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro
import javax.persistence.Transient

/**
 * Every constructor parameter defaults to null, so AdminMenu() yields an empty instance; the class
 * is open so it can be subclassed.
 */
@Intro("后台自定义菜单")
open class AdminMenu(

        @CanNull @MainField
        @Intro("菜单名称")
        var name: String? = null,
        @CanNull
        @Intro("菜单地址")
        var url: String? = null,
        @CanNull
        @Link(AdminMenu::class)
        @Intro("上级菜单")
        var parentId: Long? = null,
        @CanNull
        @Link(Jurisdiction::class)
        var jurisdictionId: Long? = null,
        @Link(AdminMenu::class)
        @Intro("是否显示")
        var active: Boolean? = null,
        @CanNull
        @Intro("图标")
        var logo: UrlResImg? = null

) : Base() {
    @Transient
    var jurisdiction: Jurisdiction? = null

    @Transient
    var children: List<AdminMenu>? = null
}
