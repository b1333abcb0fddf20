/*
 * Unchecked exception for requests that come too often; the string constructor adds a fixed suffix
 * to the caller's text.
 */
package com.selderen.module.common.plugin.networksafe.exception;

public class RequestFrequencyLimitException extends IllegalArgumentException {

    public RequestFrequencyLimitException(String msg) {
        super(msg + "-请求过于频繁.");
    }

    public RequestFrequencyLimitException() {
        this("请求过于频繁.");
    }
}
