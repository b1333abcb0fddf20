/*
 * Checks a string against an 11-digit mobile pattern; null returns false without touching the
 * regex.
 */
package com.selderen.core.utils;

import java.util.regex.Pattern;

/**
 * 手机号工具
 */
public class MobileUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isPhoneBase(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }
}
