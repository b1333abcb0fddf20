/*
 * Static null-tolerant array helpers.
 */
package com.selderen.utils;

/**
 * 数组工具
 */
public class ArrayUtils {

    /** 数组为 null 或长度为 0 */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** 按顺序拼接多个数组，null 的数组跳过 */
    @SafeVarargs
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        // first must not be null; only the arrays in rest may be null.
        int length = first.length;
        for (T[] array : rest) {
            if (array != null) length += array.length;
        }
        // copyOf keeps first's runtime component type, so an element in rest that does not fit
        // that type throws ArrayStoreException during the copy. For example, [a,b], null and [c]
        // give [a,b,c].
        T[] result = java.util.Arrays.copyOf(first, length);
        int offset = first.length;
        for (T[] array : rest) {
            if (array == null) continue;
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
