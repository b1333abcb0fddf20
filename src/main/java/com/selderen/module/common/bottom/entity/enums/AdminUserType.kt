/*
 * Two admin user kinds, super and ordinary, each with a Chinese label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("后台用户类型")
enum class AdminUserType(val explain: String) {
    SUPER("超级管理员"),
    ORDINARY("普通管理员")
}
