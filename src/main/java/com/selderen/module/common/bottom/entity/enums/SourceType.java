/*
 * Resolves which client a request comes from and where its login token lives, then reads or writes
 * that token as a header or cookie. getTokenName supplies the token name for both lookup and
 * cookie writing.
 */
package com.selderen.module.common.bottom.entity.enums;

import com.selderen.utils.Intro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * 客户端来源。请求用头或参数 source 说明来源；没有说明时取第一个带着令牌的来源，都没有则为APP。
 * 来源的令牌放在以 KEY_PAIR 中该来源的名称命名（默认为 来源名-TOKEN）的请求头或Cookie里。
 */
@Intro("客户端来源")
public enum SourceType {

    @Intro("APP")
    APP,

    @Intro("H5网页")
    H5,

    @Intro("后台")
    ADMIN,

    @Intro("微信")
    WECHAT;

    /** 说明来源的请求头或参数名 */
    public static final String SOURCE_NAME = "source";

    /** 来源名称 -> 其令牌的请求头或Cookie名，由配置 keyPair 覆盖 */
    public static final Map<String, String> KEY_PAIR = new ConcurrentHashMap<>();

    /** 令牌名 */
    public String getTokenName() {
        // E.g. with no KEY_PAIR entry for H5 the name is H5-TOKEN; keys are constant names.
        return KEY_PAIR.getOrDefault(name(), name() + "-TOKEN");
    }

    /** 请求说明的来源，没有说明时取第一个带着令牌的来源，都没有则为APP */
    public static SourceType parse(HttpServletRequest request) {
        String source = request.getHeader(SOURCE_NAME);
        if (StringUtils.isBlank(source)) source = request.getParameter(SOURCE_NAME);
        // Trimmed and upper-cased, so " h5 " gives H5; an unknown name makes valueOf throw
        // IllegalArgumentException.
        if (StringUtils.isNotBlank(source)) return valueOf(source.trim().toUpperCase());
        // Walks the constants in declaration order, so reordering them changes which token wins.
        for (SourceType type : values()) {
            if (StringUtils.isNotBlank(getToken(request, type))) return type;
        }
        return APP;
    }

    /** 指定的来源，没有指定时从请求解析 */
    public static SourceType sourceInit(HttpServletRequest request, SourceType source) {
        return source != null ? source : parse(request);
    }

    public static String getToken(HttpServletRequest request) {
        return getToken(request, parse(request));
    }

    /** 该来源的令牌：先取请求头，再取Cookie */
    public static String getToken(HttpServletRequest request, SourceType source) {
        String name = source.getTokenName();
        String token = request.getHeader(name);
        // When there are no cookies, a blank header value is returned as is, so the result may be
        // empty rather than null.
        if (StringUtils.isNotBlank(token) || request.getCookies() == null) return token;
        for (Cookie cookie : request.getCookies()) {
            // Exact, case-sensitive name match; the first matching cookie wins.
            if (cookie.getName().equals(name)) return cookie.getValue();
        }
        return null;
    }

    public static void addLoginCookie(SourceType source, HttpServletResponse response, String token) {
        // maxAge -1 makes a session cookie that the browser drops when it exits.
        addLoginCookie(source, response, token, -1);
    }

    /** 写入登录Cookie，maxAge为0时删除 */
    public static void addLoginCookie(SourceType source, HttpServletResponse response, String token, int maxAge) {
        Cookie cookie = new Cookie(source.getTokenName(), token);
        // Path / sends the cookie with every request on the host, and HttpOnly keeps it from page
        // scripts.
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        cookie.setMaxAge(maxAge);
        response.addCookie(cookie);
    }
}
