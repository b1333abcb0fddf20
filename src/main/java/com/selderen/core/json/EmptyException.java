/*
 * Exception carrying code EMPTY, with a fixed default message or the cause's message.
 */
package com.selderen.core.json;

public class EmptyException extends JsonException {

    public EmptyException() {
        this("没有数据");
    }

    public EmptyException(String msg) {
        super(JsonCodeEnum.EMPTY, msg);
    }

    public EmptyException(Throwable cause) {
        // cause must not be null.
        super(JsonCodeEnum.EMPTY, cause.getMessage(), cause);
    }
}
