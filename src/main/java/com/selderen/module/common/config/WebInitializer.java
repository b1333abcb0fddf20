/*
 * Sets up the whole Spring MVC context as one DispatcherServlet. That servlet is configured only
 * by AppConfig and mapped to "/", so it receives every request.
 */
package com.selderen.module.common.config;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

/**
 * 容器启动入口：以 {@link AppConfig} 创建 DispatcherServlet
 */
public class WebInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

    @Override
    protected Class<?>[] getRootConfigClasses() {
        // Null means no separate root application context is created.
        return null;
    }

    @Override
    protected Class<?>[] getServletConfigClasses() {
        return new Class<?>[]{AppConfig.class};
    }

    @Override
    protected String[] getServletMappings() {
        return new String[]{"/"};
    }
}
