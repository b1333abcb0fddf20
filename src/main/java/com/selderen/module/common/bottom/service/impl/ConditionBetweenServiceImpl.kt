/*
 * Looks up ConditionBetween rows that apply to a given entity class.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.ConditionBetween
import com.selderen.module.common.bottom.mapper.ConditionBetweenMapper
import com.selderen.module.common.bottom.service.ConditionBetweenService
import com.selderen.utils.toClassString
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class ConditionBetweenServiceImpl @Autowired constructor(m: ConditionBetweenMapper) : BaseServiceImpl<ConditionBetween>(m), ConditionBetweenService {
    /**
     * Returns rows whose po_class equals the toClassString form of poClass, plus rows whose
     * po_class is NULL. The condition is built as raw SQL text.
     */
    override fun <T : Base> findByTypeAndPuc(poClass: Class<T>): List<ConditionBetween> {
        val ex = getExample()
        ex.createCriteria().andCondition("po_class = '${poClass.toClassString()}' OR po_class IS NULL")
        return selectByExample(ex)
    }
}
