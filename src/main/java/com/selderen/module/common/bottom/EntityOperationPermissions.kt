package com.selderen.module.common.bottom

import com.selderen.module.common.bottom.entity.enums.CrudJurisdictionType
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 *描述 实体操作权限，方便验证权限
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CLASS)
annotation class EntityOperationPermissions(
        val value : CrudJurisdictionType = CrudJurisdictionType.FIND
)
