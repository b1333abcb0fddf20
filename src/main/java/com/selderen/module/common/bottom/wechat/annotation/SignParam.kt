/*
 * Runtime-retained marker with no parameters, so reflection can find it on fields, methods and
 * property accessors.
 */
package com.selderen.module.common.bottom.wechat.annotation

import java.lang.annotation.ElementType

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@java.lang.annotation.Target(ElementType.FIELD,ElementType.METHOD)
annotation class SignParam()
