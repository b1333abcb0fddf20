/*
 * Gives the nonce, a UUID's 32 hex digits without dashes, and the Unix time in whole seconds,
 * truncated.
 */
package com.selderen.module.common.bottom.weixin.util;

import java.util.UUID;

/**
 * JS-SDK 签名的随机串与时间戳
 */
public class Sha1Util {

    /** 32位随机串 */
    public static String getNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 当前时间戳（秒） */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
