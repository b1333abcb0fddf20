package com.selderen.module.common.fulapay.param

/**
 * 接口请求参数基类
 */
open class Param
