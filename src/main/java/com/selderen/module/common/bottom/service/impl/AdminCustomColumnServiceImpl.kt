/*
 * Spring service that hands AdminCustomColumnMapper to the generic BaseServiceImpl so
 * AdminCustomColumn rows get its shared operations, and supplies the inherited globalSer property
 * through field injection.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.AdminCustomColumn
import com.selderen.module.common.bottom.mapper.AdminCustomColumnMapper
import com.selderen.module.common.bottom.service.AdminCustomColumnService
import com.selderen.module.common.bottom.service.GlobalService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
open class AdminCustomColumnServiceImpl @Autowired constructor(var m: AdminCustomColumnMapper) : BaseServiceImpl<AdminCustomColumn>(m), AdminCustomColumnService {
    /**
     * Spring sets this after the constructor has run, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    @Autowired
    override lateinit var globalSer: GlobalService
}
