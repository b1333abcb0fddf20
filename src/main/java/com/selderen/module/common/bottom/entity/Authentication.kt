package com.selderen.module.common.bottom.entity

import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

@Intro("后台用户权限")
class Authentication : Base() {
    /**
     * Use-site property target so the Link annotation lands on the Kotlin property, not the field
     * or getter.
     */
    @property:Link(Role::class)
    @Intro("角色")
    var roleId: Long? = null
    @property:Link(Jurisdiction::class)
    @Intro("权限主键")
    var jurisdictionId: Long? = null
}
