/*
 * Serves user capital stream records through the base service, plus one per-user total filtered by
 * deal types that the mapper computes.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.UserCapitalStream
import com.selderen.module.common.bottom.entity.enums.DealType
import com.selderen.module.common.bottom.mapper.UserCapitalStreamMapper
import com.selderen.module.common.bottom.service.UserCapitalStreamService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class UserCapitalStreamServiceImpl @Autowired constructor(
    val m: UserCapitalStreamMapper
) : BaseServiceImpl<UserCapitalStream>(m), UserCapitalStreamService {
    /**
     * Both arguments go straight to the mapper, and its query decides how a null dealTypes is
     * treated.
     */
    override fun findTotalByUserIdAndType(userId: Long, dealTypes: Array<DealType>?): Float {
        return m.findTotalByUserIdAndType(userId, dealTypes)
    }
}
