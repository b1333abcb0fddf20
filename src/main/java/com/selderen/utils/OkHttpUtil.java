/*
 * Synchronous HTTP helpers on one shared OkHttp client. Form POST and GET with query parameters
 * both end in execute, which returns the response body as text.
 */
package com.selderen.utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/**
 * 同步 HTTP 请求，返回响应体文本
 */
public class OkHttpUtil {

    /**
     * One client is shared so its connection pool and threads are reused across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** 表单 POST，值为 null 的参数不发送 */
    public static String post(String url, Map<String, ?> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Values are sent through toString(), so non-string values are accepted.
            if (e.getValue() != null) form.add(e.getKey(), e.getValue().toString());
        }
        // The response status is not checked; an error response still returns its body text.
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /** 表单 POST（NameValuePair 形式） */
    public static String post(String url, List<? extends NameValuePair> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair p : params) {
            if (p.getValue() != null) form.add(p.getName(), p.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    /** GET，参数按 URLUtils.toQueryString 拼到 url 后（保持顺序与编码，百度 sn 校验依赖此） */
    public static String get(String url, Map<String, ?> params) {
        try {
            // A null or empty map sends the URL unchanged.
            String query = params == null || params.isEmpty() ? "" : URLUtils.toQueryString(params);
            // Appends with & when the URL already holds a query, otherwise with ?.
            String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            return execute(new Request.Builder().url(full).get().build());
        } catch (IOException e) {
            // IOException is wrapped as unchecked, unlike the post overloads, which declare it.
            throw new UncheckedIOException(e);
        }
    }

    private static String execute(Request request) throws IOException {
        // try-with-resources closes the response and frees the connection.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            // A missing body yields an empty string.
            return body == null ? "" : body.string();
        }
    }
}
