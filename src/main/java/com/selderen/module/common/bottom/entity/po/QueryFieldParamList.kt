/*
 * Wraps a list of QueryFieldParam values in dp, defaulting to an empty mutable list.
 */
package com.selderen.module.common.bottom.entity.po

data class QueryFieldParamList(var dp:List<QueryFieldParam> = mutableListOf())
