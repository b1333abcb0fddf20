/*
 * Overall outcome of a WeChat Pay call, each with a readable message.
 */
package com.selderen.module.common.bottom.wechat.enums

enum class ReturnCode(var msg: String) {
    SUCCESS("成功"),
    FAIL("失败")
}
