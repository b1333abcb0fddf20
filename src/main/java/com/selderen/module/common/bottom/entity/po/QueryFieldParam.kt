/*
 * One name and value pair; both default to empty strings.
 */
package com.selderen.module.common.bottom.entity.po

data class QueryFieldParam(
    var name: String = "",
    var value: String = ""
)
