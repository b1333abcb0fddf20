/*
 * Holds the parameters a client app needs to start a WeChat payment, with defaults for package and
 * timestamp.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.annotation.FieldAs

data class AppPay(
    @FieldAs("appid") var appId: String,
    @FieldAs("partnerid") var partnerId: String,
    @FieldAs("prepayid") var prepayId: String,
    var `package`: String = "Sign=WXPay",
    @FieldAs("noncestr") var nonceStr: String,
    @FieldAs("timestamp") var timeStamp: Long = System.currentTimeMillis() / 1000
)
