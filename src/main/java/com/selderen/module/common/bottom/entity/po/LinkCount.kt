/*
 * Tree node linking a reflected Field, which Jackson serializes as only name and type, to an
 * optional value, a count, a target id and children.
 */
package com.selderen.module.common.bottom.entity.po

import com.fasterxml.jackson.annotation.JsonIncludeProperties
import com.selderen.module.common.bottom.entity.Base

import java.lang.reflect.Field

data class LinkCount<T : Base>(
    @JsonIncludeProperties("name", "type")
    var field: Field,
    var value: T? = null,
    var count: Int = 0,
    var children: List<LinkCount<*>> = listOf(),
    var tagertId:Long
)
