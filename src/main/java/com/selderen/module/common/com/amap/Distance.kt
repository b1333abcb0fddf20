package com.selderen.module.common.com.amap

/**
 * 距离
 */

data class Distance(var distance: Long = 0, var duration: Long = 0)
