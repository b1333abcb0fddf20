/*
 * String-array helper that builds every pairwise concatenation of two arrays.
 */
package com.selderen.utils;

/**
 * 数组组合工具（不是 java.util.Arrays）
 */
public class Arrays {

    /** 两组字符串两两拼接 a[i]+b[j]；任一侧为空时原样返回另一侧 */
    public static String[] combination(String[] a, String[] b) {
        // When one side is empty the other array itself is returned, not a copy. For example,
        // {"a","b"} with {"1","2"} gives {"a1","a2","b1","b2"}.
        if (a == null || a.length == 0) return b == null ? new String[0] : b;
        if (b == null || b.length == 0) return a;
        String[] result = new String[a.length * b.length];
        int i = 0;
        for (String x : a) {
            for (String y : b) {
                result[i++] = x + y;
            }
        }
        return result;
    }
}
