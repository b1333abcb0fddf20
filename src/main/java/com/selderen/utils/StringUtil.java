package com.selderen.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 数组为 null/空，或任一元素为空白时返回 true */
    public static boolean isBlank(String... strings) {
        if (strings == null || strings.length == 0) return true;
        for (String s : strings) {
            if (s == null || s.trim().isEmpty()) return true;
        }
        return false;
    }
}
