package com.selderen.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 工具
 */
public class URLUtils {

    /** 驼峰名转 URI：GlobalConfig -> /global/config，uploadFileV2 -> /upload/file/v2（数字跟随前一个单词） */
    public static String humpParseUri(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i == 0 || Character.isUpperCase(c)) sb.append('/');
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /** host 与 path 之间恰好一个 "/"；host 为空时返回 path */
    public static String urlMosaic(String host, String path) {
        if (host == null || host.trim().isEmpty()) return path;
        if (path == null || path.isEmpty()) return host;
        String h = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        String p = path.startsWith("/") ? path.substring(1) : path;
        return h + "/" + p;
    }

    /** k=v&k2=v2，值按 UTF-8 URL 编码，保持 Map 顺序 */
    public static String toQueryString(Map<?, ?> data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : data.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            Object v = e.getValue();
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
        }
        return sb.toString();
    }
}
