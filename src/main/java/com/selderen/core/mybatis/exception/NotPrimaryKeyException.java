/*
 * Checked exception, so callers must catch or declare it.
 */
package com.selderen.core.mybatis.exception;

/**
 * 实体没有主键
 */
public class NotPrimaryKeyException extends Exception {

    public NotPrimaryKeyException(String message) {
        super(message);
    }
}
