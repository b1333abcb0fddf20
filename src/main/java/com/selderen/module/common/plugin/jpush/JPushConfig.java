/*
 * Holds the JPush settings in mutable static fields that the whole process shares; initSetParam
 * overwrites all three at once, so call it before anything reads them.
 */
package com.selderen.module.common.plugin.jpush;

public class JPushConfig {
    // 极光推送
    public static String appKey = "YOUR_JPUSH_APP_KEY";
    public static String masterSecret = "YOUR_JPUSH_MASTER_SECRET";
    public static int maxRetryTimes = 3;

    public static void initSetParam(String appKey, String masterSecret, int maxRetryTimes) {
        JPushConfig.appKey = appKey;
        JPushConfig.masterSecret = masterSecret;
        JPushConfig.maxRetryTimes = maxRetryTimes;
    }
}
