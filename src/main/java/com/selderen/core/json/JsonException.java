/*
 * A runtime exception that builds its JsonResp once, at construction, from the code and message,
 * and uses the same text as the exception message.
 */
package com.selderen.core.json;

/**
 * 带响应内容的异常，由控制层切面写成JSON
 */
public class JsonException extends RuntimeException {

    private final JsonResp<?> jsonResp;

    public JsonException(JsonCodeEnum code, String msg) {
        this(code, msg, null);
    }

    public JsonException(JsonCodeEnum code, String msg, Throwable cause) {
        super(msg, cause);
        this.jsonResp = new JsonResp<>(code, msg);
    }

    public JsonResp<?> getJsonResp() {
        return jsonResp;
    }
}
