/*
 * Null-tolerant check for an empty collection.
 */
package com.selderen.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {

    /** 集合为 null 或为空 */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
