/*
 * Each method always throws, so none returns normally; parameter() uses code PARAMETER_INVALID,
 * not PARAMETER_ERROR.
 */
package com.selderen.core.json;

/**
 * 抛出对应的响应异常
 */
public final class JsonExceptionHandling {

    private JsonExceptionHandling() {
    }

    public static void empty(String msg) {
        throw new EmptyException(msg);
    }

    public static void parameter(String msg) {
        throw new ParameterException(msg);
    }

    public static void fail(String msg) {
        throw new FailException(msg);
    }
}
