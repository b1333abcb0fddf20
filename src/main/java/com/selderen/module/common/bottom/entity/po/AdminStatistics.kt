package com.selderen.module.common.bottom.entity.po

/**
 * 后台管理员日期统计
 */
data class AdminStatistics(

    // 数量
    var countNumber: Int? = null,

    // 日期
    var dateTimes: String? = null,


)
