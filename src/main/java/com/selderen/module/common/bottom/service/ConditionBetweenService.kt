/*
 * Service over ConditionBetweenMapper whose lookup takes a Base entity class and returns
 * ConditionBetween rows.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.ConditionBetween
import com.selderen.module.common.bottom.mapper.ConditionBetweenMapper

interface ConditionBetweenService : ConditionBetweenMapper {

    fun <T : Base> findByTypeAndPuc(poClass: Class<T>): List<ConditionBetween>

}
