package com.selderen.module.common.bottom.wechat.enums

/**
 * 货币类型
 */
enum class FeeType {
    // 人民币
    CNY,
}
