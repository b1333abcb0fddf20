package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.UserCapital
import com.selderen.module.common.bottom.mapper.UserCapitalMapper
import com.selderen.module.common.bottom.service.UserCapitalService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

/**
 * Only binds UserCapitalMapper to the generic base service; all operations come from
 * BaseServiceImpl.
 */
@Service
class UserCapitalServiceImpl @Autowired constructor(m: UserCapitalMapper) : BaseServiceImpl<UserCapital>(m), UserCapitalService
