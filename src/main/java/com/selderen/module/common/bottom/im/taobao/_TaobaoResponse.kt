/*
 * Extension that throws FailException with the response's msg when isSuccess is false.
 */
package com.selderen.module.common.bottom.im.taobao

import com.selderen.core.json.FailException
import com.taobao.api.TaobaoResponse

fun TaobaoResponse.loadSuccess() {
    if (!isSuccess) {
        throw FailException(msg)
    }
}
