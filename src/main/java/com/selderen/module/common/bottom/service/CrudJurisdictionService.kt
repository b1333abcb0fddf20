/*
 * Permission service over CrudJurisdictionMapper; setUserId fills a missing rulerId, and has takes
 * a flag that defaults to true.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.CrudJurisdiction
import com.selderen.module.common.bottom.mapper.CrudJurisdictionMapper

interface CrudJurisdictionService : CrudJurisdictionMapper {

    /**
     * rulerId为空时读取当前登录管理员的角色
     * @param po user族的po
     * @return 传入的po
     */
    fun setUserId(po: CrudJurisdiction): CrudJurisdiction {
        // Only a null rulerId is replaced, with the logged-in admin's roleId; the same object is
        // changed and returned.
        if (po.rulerId == null) {
            po.rulerId = globalService.loginAdminUser.roleId
        }
        return po;
    }

    fun has(po: CrudJurisdiction, thr: Boolean = true): Boolean

}
