/*
 * Holds a traffic-violation query result: status, totals, count and history entries, with every
 * field defaulting to null.
 */
package com.selderen.module.common.cheshouye.api

data class IllegalResp(
    val status: IllegalStatus? = null,
    val total_score: Int? = null,
    val total_money: Int? = null,
    val count: Int? = null,
    val historys: List<IllegalInfo>? = null
)
