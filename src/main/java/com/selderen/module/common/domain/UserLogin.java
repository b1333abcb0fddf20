/*
 * Plain mutable holder tying a user id and a login source to a token. The two-argument constructor
 * fills in the user and source, and the token is supplied afterwards through setToken.
 */
package com.selderen.module.common.domain;

import com.selderen.module.common.bottom.entity.enums.SourceType;

/**
 * 登录令牌记录：用户、来源、令牌
 */
public class UserLogin {

    private String userId;

    private SourceType source;

    private String token;

    public UserLogin() {
    }

    /**
     * The token stays null until setToken is called.
     */
    public UserLogin(String userId, SourceType source) {
        this.userId = userId;
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SourceType getSource() {
        return source;
    }

    public void setSource(SourceType source) {
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
