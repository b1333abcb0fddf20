/*
 * Spring service for GlobalResource that takes all of its behaviour from BaseServiceImpl, built on
 * the injected GlobalResourceMapper.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.GlobalResource
import com.selderen.module.common.bottom.mapper.GlobalResourceMapper
import com.selderen.module.common.bottom.service.GlobalResourceService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
open class GlobalResourceServiceImpl @Autowired constructor(m: GlobalResourceMapper) :
    BaseServiceImpl<GlobalResource>(m), GlobalResourceService
