/*
 * Converts parameter names to a chosen naming style, and adds extension functions that wrap values
 * or page results in JsonResp.
 */
package com.selderen.module.common

import com.github.pagehelper.PageInfo
import com.selderen.core.json.EmptyException
import com.selderen.core.json.JsonResp
import com.selderen.utils.NamedAfterUtil

enum class HttpParamRule {
	/** 骆峰 */
	HUMP,
	/** 下划线 */
	UNDERLINE,
}

/**
 * HTTP参数命名规则化解析
 * @param[rule] 规则
 * @param[source] 参数
 * @return 实际参数
 */
fun httpParamRuleParse(rule: HttpParamRule, source: String): String = when (rule) {
	// HUMP returns the name unchanged.
	HttpParamRule.HUMP -> source
	HttpParamRule.UNDERLINE -> NamedAfterUtil.humpToUnderline(source)
}

/**
 * A null from JsonResp.pageInfo is thrown as EmptyException rather than returned.
 */
fun <T> PageInfo<T>.ok(): JsonResp<PageInfo<T>> = JsonResp.pageInfo(this) ?: throw EmptyException()

/**
 * For a receiver whose static type is PageInfo, the more specific overload above is chosen instead
 * of this one.
 */
fun <T> T.ok(): JsonResp<T> = JsonResp.ok(this)
