/*
 * Holds a response's return and result codes, their messages and an optional typed payload; every
 * field defaults to null.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.enums.ResultCode
import com.selderen.module.common.bottom.wechat.enums.ReturnCode

data class ResultResp<T>(
    var returnCode: ReturnCode? = null,
    var returnMsg: String? = null,
    var resultCode: ResultCode? = null,
    var errCodeDes: String? = null,
    var data: T? = null
)
