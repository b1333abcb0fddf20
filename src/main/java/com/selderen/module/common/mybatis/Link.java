/*
 * Runtime field annotation whose required value names the entity class that the field's
 * primary-key value belongs to.
 */
package com.selderen.module.common.mybatis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 关联的实体，属性值为该实体的主键
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Link {

    Class<?> value();
}
