/*
 * Lists the sign-in channels a user can authenticate through, each carrying a display label.
 */
package com.selderen.module.common.bottom.entity.enums

enum class SignInPassageway(val explain: String) {
    // 微信
    WE_CHAT("微信"),
    // QQ
    QQ("QQ"),
    // 手机验证码
    PHONE_CODE("手机验证码"),
    // 手机和密码
    PHONE_PASSWORD("手机和密码"),
    // 一键登录
    ONE_CLICK_LOGIN("一键登录"),
}
