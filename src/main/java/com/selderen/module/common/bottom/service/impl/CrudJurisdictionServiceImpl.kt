/*
 * Checks whether a matching CRUD permission record exists.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.InsufficientException
import com.selderen.module.common.bottom.entity.CrudJurisdiction
import com.selderen.module.common.bottom.mapper.CrudJurisdictionMapper
import com.selderen.module.common.bottom.service.CrudJurisdictionService
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class CrudJurisdictionServiceImpl @Autowired constructor(var m: CrudJurisdictionMapper) : BaseServiceImpl<CrudJurisdiction>(m), CrudJurisdictionService {
    /**
     * Counts rows matching po. When thr is set, a count of zero throws InsufficientException.
     * Otherwise it returns true when at least one row matches.
     */
    override fun has(po: CrudJurisdiction, thr: Boolean): Boolean {
        val b = selectCount(po) > 0

        if (thr && !b) throw InsufficientException("无此权限")
        return b
    }

}
