/*
 * Picture verification code kinds: random characters or random arithmetic.
 */
package com.selderen.module.common.bottom.enums;

public enum PictureVerificationCode {
	/**
	 * 随机字符
	 */
	RANDOM_CHARACTER,
	/**
	 * 随机算数
	 */
	RANDOM_ARITHMETIC;
}
