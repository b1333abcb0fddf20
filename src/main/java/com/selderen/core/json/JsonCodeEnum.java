package com.selderen.core.json;

/**
 * 响应状态码
 */
public enum JsonCodeEnum {
    /** 成功 */
    SUCCESS,
    /** 失败 */
    FAIL,
    /** 没有数据 */
    EMPTY,
    /** 参数无效 */
    PARAMETER_INVALID,
    /** 参数错误 */
    PARAMETER_ERROR,
    /** 没有权限 */
    NOT_AUTHORIZATION,
    /** 登录过期 */
    LOGIN_EXPIRED
}
