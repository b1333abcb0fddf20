/*
 * Spring service that gives AdminImgContrast entities the generic BaseServiceImpl operations by
 * passing it the injected AdminImgContrastMapper, and adds no behavior of its own.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.AdminImgContrast
import com.selderen.module.common.bottom.mapper.AdminImgContrastMapper
import com.selderen.module.common.bottom.service.AdminImgContrastService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
open class AdminImgContrastServiceImpl @Autowired constructor(m: AdminImgContrastMapper) : BaseServiceImpl<AdminImgContrast>(m), AdminImgContrastService
