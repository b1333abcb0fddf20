/*
 * Carries code LOGIN_EXPIRED with the caller's message and has no cause form.
 */
package com.selderen.core.json;

public class LoginExpiredException extends JsonException {

    public LoginExpiredException(String msg) {
        super(JsonCodeEnum.LOGIN_EXPIRED, msg);
    }
}
