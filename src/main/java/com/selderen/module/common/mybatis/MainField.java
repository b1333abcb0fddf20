/*
 * Runtime field annotation carrying an int used for ordering; it is zero when omitted.
 */
package com.selderen.module.common.mybatis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体的主要展示属性，按值排序
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MainField {

    int value() default 0;
}
