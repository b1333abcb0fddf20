/*
 * Generic reply envelope with an Integer status, two separate text fields message and msg, and a
 * result of type T. Absent fields stay null, so a missing status is null rather than 0.
 */
package com.selderen.module.common.bottom.api.baidu.com;

/**
 * 百度接口的响应：status为0时成功
 */
public class Json<T> {

    private Integer status;

    private String message;

    private String msg;

    private T result;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
