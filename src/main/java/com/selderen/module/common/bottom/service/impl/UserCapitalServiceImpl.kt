package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.UserCapital
import com.selderen.module.common.bottom.mapper.UserCapitalMapper
import com.selderen.module.common.bottom.service.UserCapitalService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

/**
 * Binds UserCapitalMapper to the generic base service; the mapper is kept as a property for the
 * atomic balance update.
 */
@Service
class UserCapitalServiceImpl @Autowired constructor(val m: UserCapitalMapper) : BaseServiceImpl<UserCapital>(m), UserCapitalService {
    override fun addCashEquivalent(id: Long, money: Float): Int {
        return m.addCashEquivalent(id, money)
    }
}
