/*
 * Runtime-retained annotation carrying one name string; it may mark classes as well as fields,
 * methods and accessors, declared as TYPE for Java.
 */
package com.selderen.module.common.bottom.wechat.annotation

import java.lang.annotation.ElementType

@Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.FIELD,
        AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@java.lang.annotation.Target(ElementType.TYPE, ElementType.FIELD, ElementType.METHOD)
annotation class Template(val name: String)
