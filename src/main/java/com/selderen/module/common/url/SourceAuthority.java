package com.selderen.module.common.url;

import com.selderen.module.common.bottom.entity.enums.SourceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 客户端权限
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface SourceAuthority {

	/**
	 * 客户端类型，默认为APP
	 *
	 * @see com.selderen.module.common.bottom.entity.enums.SourceType
	 */
	public SourceType[] value() default { SourceType.APP };
}
