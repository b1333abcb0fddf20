package com.selderen.module.common.bottom.entity.po

/**
 * Read-only map with one entry: "id" mapped to true.
 */
val EqualToDef = mapOf("id" to true)
