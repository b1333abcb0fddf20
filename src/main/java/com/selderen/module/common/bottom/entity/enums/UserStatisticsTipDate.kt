package com.selderen.module.common.bottom.entity.enums

/**
 * 统计提示用户统计日期枚举
 */
enum class UserStatisticsTipDate(val explain: String) {
    // 今天
    TODAY("今天"),
    // 昨天
    YESTERDAY("昨天"),
}
