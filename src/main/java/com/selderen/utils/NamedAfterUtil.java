/*
 * Converts camelCase names to underscore column names.
 */
package com.selderen.utils;

/**
 * 命名转换
 */
public class NamedAfterUtil {

    /** 驼峰转下划线：userPush / UserPush -> user_push */
    public static String humpToUnderline(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Every uppercase letter gets its own underscore except at position 0, so "URLPath"
            // becomes "u_r_l_path".
            if (Character.isUpperCase(c)) {
                if (i > 0) sb.append('_');
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
