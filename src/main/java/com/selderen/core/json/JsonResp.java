/*
 * Builds the {code, msg, data} reply by chaining mutators on one instance, then serializes it with
 * Jackson through its getters. The field defaults give SUCCESS with the default message, so
 * ok(data) only sets data. The succ forms reset code to SUCCESS, while empty and failRes change
 * code and message but keep data.
 */
package com.selderen.core.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 接口响应 {code, msg, data}
 */
public class JsonResp<T> {

    /**
     * One mapper is shared by all instances; Jackson's ObjectMapper is thread-safe once
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonCodeEnum code = JsonCodeEnum.SUCCESS;

    private String msg = "成功";

    private T data;

    public JsonResp() {
    }

    public JsonResp(JsonCodeEnum code) {
        // msg becomes null here, replacing the default text.
        this(code, null);
    }

    public JsonResp(JsonCodeEnum code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static <T> JsonResp<T> ok(T data) {
        return new JsonResp<T>().data(data);
    }

    public static <T> JsonResp<T> ok(String msg, T data) {
        return new JsonResp<T>().succ(msg, data);
    }

    public static <T> JsonResp<List<T>> list(List<T> list) {
        return ok(list);
    }

    /**
     * 分页数据，没有分页对象时返回null
     */
    public static <T> JsonResp<PageInfo<T>> pageInfo(PageInfo<T> page) {
        // A null page yields a null reply, not an EMPTY response.
        return page == null ? null : ok(page);
    }

    public JsonResp<T> pageInfoV2(T page) {
        return data(page);
    }

    public JsonResp<T> succ(String msg) {
        // Keeps current data, e.g. succ("done") after data(x) gives SUCCESS, "done" and x.
        return succ(msg, data);
    }

    public JsonResp<T> succ(T data) {
        // Keeps the current message, which is the default unless changed.
        return succ(msg, data);
    }

    public JsonResp<T> succ(String msg, T data) {
        this.code = JsonCodeEnum.SUCCESS;
        this.msg = msg;
        this.data = data;
        return this;
    }

    public JsonResp<T> data(T data) {
        this.data = data;
        return this;
    }

    public JsonResp<T> empty(String msg) {
        this.code = JsonCodeEnum.EMPTY;
        this.msg = msg;
        return this;
    }

    public JsonResp<T> failRes(String msg) {
        this.code = JsonCodeEnum.FAIL;
        this.msg = msg;
        return this;
    }

    public void setSucc(String msg) {
        succ(msg);
    }

    public String toJson() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // The checked Jackson failure is rethrown unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /** 即JSON文本 */
    @Override
    public String toString() {
        // Logging a reply therefore serializes its whole data.
        return toJson();
    }

    public JsonCodeEnum getCode() {
        return code;
    }

    public void setCode(JsonCodeEnum code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
