/*
 * Spring calls the @Value setters on this bean at startup, and they write static fields, so appID
 * and appSecret read null until the bean is created.
 */
package com.selderen.module.common.bottom.constants;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 公众号凭证，启动时取自设置 wechat.app.id、wechat.app.secret
 */
@Component
public class MenuConstant {

    public static String appID;

    public static String appSecret;

    @Value("${wechat.app.id}")
    public void setAppID(String appID) {
        MenuConstant.appID = appID;
    }

    @Value("${wechat.app.secret}")
    public void setAppSecret(String appSecret) {
        MenuConstant.appSecret = appSecret;
    }
}
