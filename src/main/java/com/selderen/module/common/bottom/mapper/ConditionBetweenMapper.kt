package com.selderen.module.common.bottom.mapper

import com.selderen.module.common.bottom.entity.ConditionBetween
import com.selderen.module.common.mybatis.mapper.Mapper

/**
 * 数据取值范围
 */
interface ConditionBetweenMapper:Mapper<ConditionBetween>
