/*
 * Annotation for controller classes or methods that carries a description used to build the
 * permission catalogue. It also has a flag to turn off authentication and an optional logo string.
 */
package com.selderen.module.common.url;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求描述，生成权限目录
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface RequestDescription {

    String value() default "";

    /** 是否取消认证 */
    boolean cancel() default false;

    String logo() default "";
}
