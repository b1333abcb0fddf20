/*
 * Maps field names to match values for one class, with nested classes as children.
 */
package com.selderen.module.common.bottom.entity.po

data class QueryField(
    var clazz: Class<*>,
    var field: Map<String, String> = mapOf(),
    var children: List<QueryField> = listOf()
)
