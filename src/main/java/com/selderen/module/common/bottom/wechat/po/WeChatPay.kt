/*
 * Carries WeChat payment parameters; timeStamp defaults to whole seconds at construction
 * (milliseconds divided by 1000, truncated) and signType to MD5.
 */
package com.selderen.module.common.bottom.wechat.po

data class WeChatPay(var appId: String,
                     /**
                      * 当前时间 单位秒
                      */
                     var timeStamp: Long = System.currentTimeMillis()/1000,
                     /**
                      * 随机字符串
                      */
                     var nonceStr: String,
                     var `package`: String,
                     var signType: String = "MD5")
