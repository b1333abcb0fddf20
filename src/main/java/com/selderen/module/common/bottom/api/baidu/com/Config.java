package com.selderen.module.common.bottom.api.baidu.com;

/**
 * Host and keys shared by the Baidu map calls; SK only feeds the sn signature and is never sent.
 */
public class Config {
    /**
     * 域名
     */
    final static String HOST_MAP = "http://api.map.baidu.com";
    /**
     * 百度身份标识
     */
    final static String AK = "YOUR_BAIDU_AK";
    /**
     * 百度校验
     */
    final static String SK = "YOUR_BAIDU_SK";
}
