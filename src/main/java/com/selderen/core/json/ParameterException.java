/*
 * Carries code PARAMETER_INVALID with the caller's message and has no cause form.
 */
package com.selderen.core.json;

public class ParameterException extends JsonException {

    public ParameterException(String msg) {
        super(JsonCodeEnum.PARAMETER_INVALID, msg);
    }
}
