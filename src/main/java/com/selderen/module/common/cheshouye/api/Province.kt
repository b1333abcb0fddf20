/*
 * A mutable province record holding its names and a nested city list.
 */
package com.selderen.module.common.cheshouye.api

data class Province(
    var province_id: Int? = null,
    var province_name: String? = null,
    var province_short_name: String? = null,
    var citys: List<City>? = null
)
