/*
 * Holds a mutable map from string keys to Boolean flags, empty by default.
 */
package com.selderen.module.common.bottom.entity.po

data class Sort (var sort: MutableMap<String, Boolean> = hashMapOf())
