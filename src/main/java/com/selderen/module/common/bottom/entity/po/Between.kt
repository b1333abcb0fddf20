package com.selderen.module.common.bottom.entity.po

/**
 * 范围
 */
class Between<T>(
    // 开始
    var start: T? = null,
    // 结束
    var end: T? = null,
)
