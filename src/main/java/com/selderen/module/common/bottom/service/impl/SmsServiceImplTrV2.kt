/*
 * Sends one message through the injected ApiRequest. Null or blank mobile or content is rejected
 * with FailException; otherwise mobile and content.findNumber() are copied into an SmsSingleSend.
 */
package com.selderen.module.common.bottom.service.impl

import com.cloudsp.tr.api.ApiRequest
import com.cloudsp.tr.api.param.SmsSingleSend
import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.service.SmsService
import com.selderen.module.common.config.Config
import java.io.Serializable
import ml.alio.frame.common.findNumber
import org.springframework.data.redis.core.RedisTemplate

open class SmsServiceImplTrV2(
    redisTemplate: RedisTemplate<Serializable, Serializable>,
    config: Config,
    private val apiRequest: ApiRequest
) : SmsServiceImpl(redisTemplate, config), SmsService {

    override fun sendSms(mobile: String?, content: String?): Boolean {
        if (mobile.isNullOrBlank()) {
            throw FailException("手机号为空!")
        }
        if (content.isNullOrBlank()) {
            throw FailException("短信内容为空!")
        }
        val send = SmsSingleSend()
        send.content = content.findNumber()
        send.mobile = mobile
        // The call's result is discarded, so true means only that no exception propagated.
        apiRequest.smsSingleSend(send).block()
        return true
    }
}
