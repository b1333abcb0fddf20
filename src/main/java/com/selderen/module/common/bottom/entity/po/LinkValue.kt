/*
 * Pairs a reflected field with its optional value and declared class, nesting child nodes to form
 * a tree.
 */
package com.selderen.module.common.bottom.entity.po

import com.fasterxml.jackson.annotation.JsonIncludeProperties
import com.selderen.module.common.bottom.entity.Base

import java.lang.reflect.Field

data class LinkValue<T : Base>(
    @JsonIncludeProperties("name", "type")
    var field: Field,
    var value: T? = null,
    var children: List<LinkValue<*>> = listOf(),
    var type: Class<T>
)
