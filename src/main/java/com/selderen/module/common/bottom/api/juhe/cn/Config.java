/*
 * Builds request URLs by appending a path to one fixed API host.
 */
package com.selderen.module.common.bottom.api.juhe.cn;

/**
 * 接口配置
 */
public class Config {

    private static final String API_HOST = "http://lbs.juhe.cn/api";

    public static String getUrl(String uri) {
        return API_HOST + uri;
    }
}
