/*
 * Spring component that holds two credential strings injected from configuration at startup.
 * Callers read them only through the getters.
 */
package com.selderen.module.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 公众号凭证，读自设置 wechat.app.id、wechat.app.secret
 */
@Component
public class WeixinConfig {

    @Value("${wechat.app.id}")
    private String appId;

    @Value("${wechat.app.secret}")
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
