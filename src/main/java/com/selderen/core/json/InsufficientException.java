/*
 * Maps to code NOT_AUTHORIZATION with the given message and has no cause form.
 */
package com.selderen.core.json;

public class InsufficientException extends JsonException {

    public InsufficientException(String msg) {
        super(JsonCodeEnum.NOT_AUTHORIZATION, msg);
    }
}
