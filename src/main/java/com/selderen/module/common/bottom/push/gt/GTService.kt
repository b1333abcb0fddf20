/*
 * Declares a push service built on the SDK's IGtPush client; implementers supply the config and
 * the send and result-check logic.
 */
package com.selderen.module.common.bottom.push.gt

import com.gexin.rp.sdk.base.IPushResult
import com.gexin.rp.sdk.http.IGtPush

interface GTService {
    var gTConfig: GTConfig
    val apiHost: String get() = "http://sdk.open.api.igexin.com/apiex.htm"
    /**
     * This is a getter, so every read builds a new client.
     */
    val push: IGtPush get() = IGtPush(apiHost, gTConfig.appKey, gTConfig.masterSecret)
    fun aPNSPush(title: String, content: String, token: String, payload: String)
    /**
     * 判断是否成功.
     */
    fun judgeReqSuccess(result: IPushResult)
    fun run(body: () -> IPushResult):IPushResult
}
