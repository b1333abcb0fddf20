package com.selderen.module.common.bottom.entity.enums

/**
 * 统计内容 查看方式
 */
enum class StatisticalListViewMode(val explain: String) {
    // 可获取数量
    AVAILABLE_QUANTITY("可获取的数量"),
    // 已获取数量
    QUANTITY_ACQUIRED("已获取的数量"),
}
