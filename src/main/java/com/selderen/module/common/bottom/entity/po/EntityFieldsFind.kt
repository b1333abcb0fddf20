/*
 * Groups entity fields into a general list and a condBetween list.
 */
package com.selderen.module.common.bottom.entity.po

data class EntityFieldsFind(
    val fields: List<EntityField>,
    val condBetween: List<EntityField>
)
