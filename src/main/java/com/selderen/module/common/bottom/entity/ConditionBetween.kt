/*
 * Pairs a field name with a class object; both properties are read-only and default to null.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

@Intro("后台统一查询条件")
data class ConditionBetween(
    @MainField
    @Intro("字段名")
    val name: String? = null,
    @Intro("所属表")
    val poClass: Class<*>? = null
) : Base()
