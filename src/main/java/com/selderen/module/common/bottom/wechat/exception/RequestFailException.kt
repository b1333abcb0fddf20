/*
 * Request-failure subtype of FailException whose message is optional and defaults to null.
 */
package com.selderen.module.common.bottom.wechat.exception

import com.selderen.core.json.FailException

open class RequestFailException(msg: String? = null) : FailException(msg)
