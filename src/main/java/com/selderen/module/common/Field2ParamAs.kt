/*
 * Declares an annotation that holds one name string and is kept at run time, so code using
 * reflection can read it.
 */
package com.selderen.module.common

import java.lang.annotation.ElementType
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * The Java target list has no accessor entries, but Kotlin getter and setter annotations are
 * placed on the generated methods.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@java.lang.annotation.Target(ElementType.TYPE, ElementType.FIELD, ElementType.METHOD)
annotation class Field2ParamAs(val name: String)
