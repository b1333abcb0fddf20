/*
 * Gives controllers shared access to injected services and to the current request and response,
 * read from ServletThreadLocal rather than passed in. User ids are resolved by GlobalService from
 * a request and a SourceType; the no-argument variants parse the source from the request itself,
 * while the admin variants force SourceType.ADMIN. The variants differ in how a missing login is
 * handled: getUserId lets the exception propagate, getUserIdNull turns any exception into null,
 * getLoginUserId turns only LoginExpiredException into null, and getUserIdAdmin with a login page
 * redirects.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.LoginExpiredException;
import com.selderen.core.json.ServletThreadLocal;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.module.common.bottom.service.GlobalService;
import com.selderen.module.common.bottom.service.RegionCityService;
import com.selderen.module.common.bottom.service.SmsService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.config.Config;
import com.selderen.module.common.domain.UserLogin;
import com.selderen.module.common.url.RequestDescription;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;

/**
 * base控制器
 *
 */
@Controller
@RequestDescription("基本控制层")
public class BaseController {

    /**
     * 日志
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * 短信服务
     */
    @Autowired(required = false)
    protected SmsService smsSer;

    /**
     * Resolves the logged-in user id for every getUserId variant.
     */
    @Autowired
    protected GlobalService globalSer;

    /**
     * 配置信息
     */
    @Autowired
    @Qualifier("config")
    protected Config config;

    /**
     * 城市
     */
    @Autowired
    protected RegionCityService regionCitySer;

    /**
     * 配置信息
     */
    @Autowired
    protected GlobalConfigService globalConfigService;


    /**
     * token服务
     */
    @Autowired(required = false)
    protected UserTokenService userTokenService;

    /**
     * request对象
     */
    public HttpServletRequest getRequest() {
        return ServletThreadLocal.getRequest();
    }

    /**
     * response对象
     */
    public HttpServletResponse getResponse() {
        return ServletThreadLocal.getResponse();
    }

    /**
     * 该请求的用户对象，如果没获取到，不抛异常
     */
    protected Long getUserIdNull() {
        // Every Exception is caught, not only login expiry, so any failure in the lookup yields
        // null; its message is logged at debug level.
        try {
            return getUserId();
        } catch (Exception e) {
            log.debug(e.getMessage());
            return null;
        }
    }

    /**
     * Subclasses pass their token service here; the field is also marked for optional injection,
     * so it may be set by either route.
     */
    @Autowired(required = false)
    public BaseController(UserTokenService userTokenService) {
        this.userTokenService = userTokenService;
    }

    public BaseController() {
    }

    /**
     * 获取用户id
     */
    public Long getUserId(HttpServletRequest request, SourceType source) {
        return globalSer.getLoginUserId(request, source);
    }

    public String getToken() {
        return SourceType.getToken(ServletThreadLocal.getRequest());
    }

    /**
     * 返回token来源
     */
    public SourceType getSource() {
       return SourceType.parse(ServletThreadLocal.getRequest());
    }

    /**
     * 根据请求中的值来获取token
     */
    protected UserLogin getUserLogin() {
        SourceType s = getSource();
        UserLogin userLogin = new UserLogin();
        userLogin.setSource(s);
        // The token is read for the parsed source, so the returned login pairs that source with
        // its own token.
        userLogin.setToken(SourceType.getToken(ServletThreadLocal.getRequest(), s));
        return userLogin;
    }

    /**
     * 删除token
     */
    public void removeTokenByCookie(SourceType s) {
        // Only the login cookie is overwritten, with the literal text NULL and the extra argument
        // 0; the token held by UserTokenService is left as is.
        SourceType.addLoginCookie(s, getResponse(), "NULL", 0);
    }

    /**
     * 获取用户id
     */
    public Long getUserId(SourceType source) {
        return getUserId(ServletThreadLocal.getRequest(), source);
    }

    /**
     * 获取用户id  !!!!未登录抛异常
     */
    @NotNull
    public Long getUserId() {
        // The source is parsed from the request, so one call serves admin and other clients alike.
        return getUserId(SourceType.parse(ServletThreadLocal.getRequest()));
    }

    /**
     * 获取当前登录用户对象 抛异常，此方法不抛异常
     */
    public Long getLoginUserId() {
        try {
            return getUserId();
        } catch (LoginExpiredException e) {
            return null;
        }
    }

    /**
     * 获取用户id
     */
    public Long getUserId(HttpServletRequest request) {
        // Passes a null source, leaving GlobalService to decide how to resolve it.
        return this.getUserId(request, null);
    }


    /**
     * 获取后台用户id  如果用户未认证，则跳转到页面 null
     *
     * @param loginPage 登陆页
     */
    public Long getUserIdAdmin(HttpServletRequest request, HttpServletResponse response, String loginPage) {
        try {
            return getUserId(request, SourceType.ADMIN);
        } catch (LoginExpiredException e) {
            try {
                // Example: with loginPage "login" and no admin session, the client is redirected
                // to the context path plus PAGE's URI prefix plus "login" and null is returned;
                // with a blank loginPage the LoginExpiredException is rethrown. An IOException
                // from the redirect is wrapped in RuntimeException.
                if (StringUtils.isBlank(loginPage)) throw e;
                response.sendRedirect(request.getContextPath() + RequestType.PAGE.getUriFix() + loginPage);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            // Callers must stop handling the request on null, because sendRedirect has already
            // committed the response.
            return null;
        }
    }

    /**
     * 获取后台用户id  如果用户未认证，则抛异常
     */
    public Long getUserIdAdmin(HttpServletRequest request) {
        // With no login page the blank-page branch rethrows LoginExpiredException instead of
        // redirecting, so the null response is never used.
        return this.getUserIdAdmin(request, null, null);
    }

    /**
     * 获取后台用户id
     */
    public Long getUserIdAdmin() {
        return getUserIdAdmin(ServletThreadLocal.getRequest());
    }
}
