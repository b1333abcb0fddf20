/*
 * Defines string keys for session attributes that hold verification codes, one for ordinary and
 * one for admin use.
 */
package com.selderen.module.common.utils;

/**
 * 常量工具类
 *
 */
@Deprecated
public class Constants {
	public static final String RANDOM_CODE_SESSION = "randomCodeSession";	//session-验证码
	public static final String ADMIN_RANDOM_CODE_SESSION = "adminRandomCodeSession";	//session-验证码
	
	public Constants() {
		super();
	}
}
