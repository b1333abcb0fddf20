package com.selderen.module.common

/**
 * Selects how a parameter name is written before it is sent.
 */
enum class HttpParamRule {
	/** 骆峰 */
	HUMP,
	/** 下划线 */
	UNDERLINE,
}
