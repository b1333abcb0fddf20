/*
 * Wraps a string-keyed map of Between values, empty by default.
 */
package com.selderen.module.common.bottom.entity.po

data class BetweenTo(
    var between: Map<String, Between<*>> = HashMap()
)
