/*
 * Admin user service over AdminUserMapper, adding a super-admin test and a lookup of the current
 * login.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.AdminUser
import com.selderen.module.common.bottom.mapper.AdminUserMapper

interface AdminUserService : AdminUserMapper {

    fun superAdmin(user: AdminUser): Boolean

    fun getLogin(): AdminUser

}
