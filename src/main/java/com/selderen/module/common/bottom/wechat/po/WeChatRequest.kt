/*
 * Pairs a request URL with optional string parameters, which default to null rather than an empty
 * map.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.utils.Intro

@Intro("接口请求参数")
data class WeChatRequest(
        /**
         * 请求地址
         */
        var url: String,
        var param: Map<String, String> ?= null
)
