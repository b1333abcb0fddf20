/*
 * Signature algorithms for request parameters; MD5 is the only one defined.
 */
package com.selderen.module.common.bottom.wechat.enums

/**
 * 签名类型
 */
enum class SignType {
    MD5,
}
