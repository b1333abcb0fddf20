/*
 * Sends an APNs alert to a single device token and turns failures into FailException. aPNSPush
 * builds the template and hands the send call to run, which rethrows a RequestException as
 * FailException and then checks the response with judgeReqSuccess.
 */
package com.selderen.module.common.bottom.push.gt

import com.gexin.rp.sdk.base.IPushResult
import com.gexin.rp.sdk.base.impl.SingleMessage
import com.gexin.rp.sdk.base.payload.APNPayload
import com.gexin.rp.sdk.exceptions.RequestException
import com.gexin.rp.sdk.template.APNTemplate
import com.selderen.core.json.FailException
import com.selderen.utils.log

open class GTServiceImpl(
        override var gTConfig: GTConfig
) : GTService {
    override fun run(body: () -> IPushResult):IPushResult{
        val result: IPushResult
        try {
            // Only RequestException is converted here; any other exception thrown by body
            // propagates unchanged.
            result = body()
        }catch (e:RequestException){
            this.log.error(e.message, e)
            throw FailException("消息推送失败")
        }
        judgeReqSuccess(result)
        return result
    }
    /**
     * 判断是否成功.
     */
    override fun judgeReqSuccess(result: IPushResult) {
        // Success needs a non-null response map whose result entry equals ok; anything else is
        // logged and fails.
        if (result.response != null && result.response.get("result") == "ok") {
            return
        }
        log.error(result.response?.toString())
        throw FailException("消息推送失败")
    }
    
    override fun aPNSPush(title: String, content: String, token: String, payload:String) {
        val template = APNTemplate()
        //添加APN高级推送
        val apnPayLoad = APNPayload()
        val alertMsg = APNPayload.DictionaryAlertMsg().apply {
            body = content
            this.title = title
        }
        
        apnPayLoad.alertMsg = alertMsg
        apnPayLoad.contentAvailable = 1
        apnPayLoad.addCustomMsg("payload", payload)
        template.apnInfo = apnPayLoad
        
        //单条推送
        val singleMessage = SingleMessage()
        singleMessage.data = template
        // push is a getter, so this send uses a newly built client.
        run {
            push.pushAPNMessageToSingle(gTConfig.appId, token, singleMessage)
        }
    }
}
