/*
 * Field marker kept at runtime for reflection; will defaults to false, so a bare @AtWillEdit means
 * the field is not freely editable.
 */
package com.selderen.module.common.bottom.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 客户端可否随意修改，不可修改时置空
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AtWillEdit {

    boolean will() default false;
}
