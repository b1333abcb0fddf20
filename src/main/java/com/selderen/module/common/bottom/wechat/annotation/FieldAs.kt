/*
 * Runtime-retained annotation carrying one name string, allowed on fields, methods and property
 * accessors in Kotlin and Java.
 */
package com.selderen.module.common.bottom.wechat.annotation

import java.lang.annotation.ElementType

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@java.lang.annotation.Target(ElementType.FIELD,ElementType.METHOD)
annotation class FieldAs(val name:String)
