/*
 * Stores an appId with its access_token and jsapi_ticket strings, plus Base's id and timestamps;
 * appId is the @MainField. The class only holds values and fetches or refreshes nothing itself.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;

/**
 * 微信令牌
 */
@Intro("微信令牌")
public class Token extends Base {

    @MainField
    @Intro("公众号appId")
    private String appId;

    @Intro("access_token")
    private String accessToken;

    @Intro("jsapi_ticket")
    private String ticket;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
