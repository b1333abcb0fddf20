/*
 * Runtime-retained annotation with one integer size, defaulting to 2, allowed on fields, methods
 * and property accessors.
 */
package com.selderen.module.common.bottom.wechat.annotation

import java.lang.annotation.ElementType

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@java.lang.annotation.Target(ElementType.FIELD,ElementType.METHOD)
annotation class MoneyFormat(val size:Int = 2)
