package com.selderen.module.common.bottom.entity

import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

@Intro("后台用户权限")
class Authentication : Base() {
    /**
     * Link lands on the field, where the link lookups read it.
     */
    @Link(Role::class)
    @Intro("角色")
    var roleId: Long? = null
    @Link(Jurisdiction::class)
    @Intro("权限主键")
    var jurisdictionId: Long? = null
}
