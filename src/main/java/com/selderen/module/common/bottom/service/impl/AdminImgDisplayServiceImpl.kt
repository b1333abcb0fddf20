/*
 * Spring service that gives AdminImgDisplay entities the generic BaseServiceImpl operations by
 * passing it the injected AdminImgDisplayMapper, and adds no behavior of its own.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.AdminImgDisplay
import com.selderen.module.common.bottom.mapper.AdminImgDisplayMapper
import com.selderen.module.common.bottom.service.AdminImgDisplayService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
open class AdminImgDisplayServiceImpl @Autowired constructor(m: AdminImgDisplayMapper) : BaseServiceImpl<AdminImgDisplay>(m), AdminImgDisplayService
