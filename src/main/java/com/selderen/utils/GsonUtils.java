/*
 * Holds one shared Gson for parsing JSON into a given type.
 */
package com.selderen.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 工具
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so a single static one serves every caller.
     */
    private static final Gson GSON = new Gson();

    /** 按指定类型解析 JSON */
    public static <T> T parse(Type type, String json) {
        return GSON.fromJson(json, type);
    }
}
