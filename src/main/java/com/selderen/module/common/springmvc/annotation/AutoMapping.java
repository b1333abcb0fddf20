package com.selderen.module.common.springmvc.annotation;

import com.selderen.module.common.bottom.entity.enums.RequestType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动映射uri，成为默认路径
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface AutoMapping {

	/**
	 * uri 请求类型
	 * 
	 * @see RequestType
	 */
	public RequestType value() default RequestType.API;

	/**
	 * 是否自动生成 uri
	 */
	public boolean auto() default true;
}
