package com.selderen.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类、字段、枚举常量的中文说明。
 * 不含 PARAMETER 目标：Kotlin 主构造器里的 @Intro("x") val 因而落在字段上，可由 Field.getAnnotation 读取。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface Intro {
    String value();
}
