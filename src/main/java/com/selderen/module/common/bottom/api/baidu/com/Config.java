/*
 * Holds the Baidu Map host and the account identifier and checksum key that Map and SnCal use.
 */
package com.selderen.module.common.bottom.api.baidu.com;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("baiduMapConfig")
public class Config {
    /**
     * 域名
     */
    static String HOST_MAP = "http://api.map.baidu.com";

    /**
     * Spring calls this when it creates the bean and overwrites the static host. Until then, the
     * default host is used.
     */
    @Value("${baidu.map.host}")
    void setHostMap(String hostMap) {
        HOST_MAP = hostMap;
    }
    /**
     * 百度身份标识
     */
    final static String AK = "YOUR_BAIDU_AK";
    /**
     * 百度校验
     */
    final static String SK = "YOUR_BAIDU_SK";
}
