/*
 * Extends the base mapper and plugin mapper contracts with request-bound helpers. The current
 * request and response come from a thread-local holder, so they are only available on a thread
 * that set them. The getUserId overloads chain from no arguments down to the request-and-source
 * form, which asks the global service for the login user id. getLoginUserId wraps that chain so
 * that an expired login yields null. Two presets build ordered Examples from getExample().
 */
package com.selderen.module.common.mybatis.mapper;

import com.selderen.core.json.LoginExpiredException;
import com.selderen.core.json.ServletThreadLocal;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.module.common.bottom.service.GlobalService;
import com.selderen.module.common.bottom.service.UserTokenService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tk.mybatis.mapper.entity.Example;

/**
 * 业务基础层，Mapper的插件层，之后MyBatis默认的{@link tk.mybatis.mapper.common.Mapper} <p>
 * ${@link #add(Object)} <br>
 * ${@link #startPage(com.selderen.core.mybatis.mapper.Paging)} <p>
 * ${@link #selectFirst(Object)} <p>
 * ${@link #selectAllJson()}
 */
public interface Mapper<T> extends BaseMapper<T>, PlugMapper<T>{

	GlobalConfigService getGlobalConfigService();

	GlobalService getGlobalService();

	/**
	 * 当前线程的请求
	 * @return
	 */
	default HttpServletRequest getRequest() {
		return ServletThreadLocal.getRequest();
	}

	/**
	 * 当前线程的响应
	 * @return
	 */
	default HttpServletResponse getResponse() {
		return ServletThreadLocal.getResponse();
	}

	UserTokenService getUserTokenService();

	/**
	 * 按uptDatetime字段排序
	 *
	 * @return
	 */
	default Example uptTimeOrderSql() {
		Example example = getExample();
		// No direction is set, so this ordering uses the Example default instead of the descending
		// order applied in sortByReverse.
		example.orderBy("uptDatetime");
		return example;
	}

	/**
	 * 清空当前表
	 */
	void deleteAll();

	/**
	 * 通过请求获取登录用户id
	 * @param request
	 * @param source
	 * @return
	 */
	default Long getUserId(HttpServletRequest request, SourceType source) {
		return getGlobalService().getLoginUserId(request, source);
	}

	/**
	 * 通过当前请求获取登录用户id
	 * @param source
	 * @return
	 */
	default Long getUserId(SourceType source) {
		return getUserId(getRequest(), source);
	}

	/**
	 * 当前请求的登录用户id
	 * @return
	 */
	default Long getUserId() {
		// Passes a null source; the request still comes from the current thread through the
		// single-argument overload.
		return getUserId(null);
	}

	/**
	 * 未登录时返回null
	 * @return
	 */
	default Long getLoginUserId() {
		// Only LoginExpiredException is turned into null; any other exception from the lookup
		// still reaches the caller.
		try {
			return getUserId();
		} catch (LoginExpiredException e) {
			return null;
		}
	}

	/**
	 * 根据gmtDatetime字段 倒序
	 * @return
	 */
	default Example sortByReverse() {
		Example example = getExample();
		example.orderBy("gmtDatetime").desc();
		return example;
	}

}
