/*
 * Binds the current request and response to the calling thread, so code that has no servlet
 * parameters can still reach them. Callers must call set at the start of each request and clear at
 * its end, because a pooled thread would otherwise expose the previous request.
 */
package com.selderen.core.json;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 当前线程的请求和响应
 */
public final class ServletThreadLocal {

    /** JSONP回调函数的参数名 */
    public static final String CALLBACK_PARAM = "callback";

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<>();

    private ServletThreadLocal() {
    }

    public static void set(HttpServletRequest request, HttpServletResponse response) {
        REQUEST.set(request);
        RESPONSE.set(response);
    }

    public static void clear() {
        REQUEST.remove();
        RESPONSE.remove();
    }

    /**
     * Null on a thread where set was never called, or after clear.
     */
    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    public static HttpServletResponse getResponse() {
        return RESPONSE.get();
    }

    /**
     * JSONP回调函数名，没有请求或参数时为null
     */
    public static String getCallbackParam() {
        HttpServletRequest request = getRequest();
        return request == null ? null : request.getParameter(CALLBACK_PARAM);
    }
}
