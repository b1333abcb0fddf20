/*
 * Same shape as the EMPTY exception, but with code FAIL and its own default message.
 */
package com.selderen.core.json;

public class FailException extends JsonException {

    public FailException() {
        this("操作失败");
    }

    public FailException(String msg) {
        super(JsonCodeEnum.FAIL, msg);
    }

    public FailException(Throwable cause) {
        super(JsonCodeEnum.FAIL, cause.getMessage(), cause);
    }
}
