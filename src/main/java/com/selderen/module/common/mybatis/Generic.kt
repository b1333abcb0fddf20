/*
 * Overwrites the constructor's type with ClassUtils.getSuperClassGenericType(javaClass, 0), cast
 * unchecked.
 */
package com.selderen.module.common.mybatis

import com.selderen.utils.ClassUtils

open class Generic<T>(var type: Class<T>) {

    init {
        @Suppress("UNCHECKED_CAST")
        type = ClassUtils.getSuperClassGenericType(javaClass,0) as Class<T>
    }
}
