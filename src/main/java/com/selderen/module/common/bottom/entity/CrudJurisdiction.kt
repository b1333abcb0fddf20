package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.CrudJurisdictionType
import com.selderen.module.common.mybatis.Link
import com.selderen.utils.Intro

// 数据表操作权限

@Intro("数据表操作权限")
data class CrudJurisdiction(
    @Intro("表格类型")
    var entity: Class<*>? = null,
    var type: CrudJurisdictionType? = null,
    /**
     * 管理员id
     */
    @Intro("管理者")
    @Link(AdminUser::class)
    var rulerId: Long? = null
) : Base()
