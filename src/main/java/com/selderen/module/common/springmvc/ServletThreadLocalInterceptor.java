/*
 * Interceptor that puts the current request and response into ServletThreadLocal when a handler
 * starts and removes them once the request completes.
 */
package com.selderen.module.common.springmvc;

import com.selderen.core.json.ServletThreadLocal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 每个请求把请求和响应放入 {@link ServletThreadLocal}，结束后清除
 */
public class ServletThreadLocalInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        ServletThreadLocal.set(request, response);
        // Returning true lets the handler chain continue; Spring calls afterCompletion only for
        // interceptors whose preHandle returned true.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Runs even when the handler threw. Clearing keeps a pooled thread from carrying this
        // request into the next one.
        ServletThreadLocal.clear();
    }
}
