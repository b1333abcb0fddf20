/*
 * Sends an SMS verification code only after the caller passes the image-code check in
 * GraphicCerCodeController. It then hands the phone number and type to SmsService and returns that
 * service's JSON response.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.service.SmsService
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RequestDescription("短信验证码")
@RequestMapping
@RestController
@AutoMapping
open class SmsStrengthenController {

    @Autowired
    private lateinit var graphicCerCode: GraphicCerCodeController

    @Autowired
    private lateinit var smsService: SmsService

    /**
     * type doubles as the image code's temp key, so the image must have been fetched with temp
     * equal to the SMS type, for example both "register"; a failed check surfaces as the thrown
     * FailException, not as a returned JsonResp.
     */
    @RequestMapping
    @RequestDescription("发送验证码")
    fun sendByCode(@RequestParam phone: String,
                   @RequestParam type: String,
                   @RequestParam imgCode: String): JsonResp<*> {
        // 检测图形验证码
        graphicCerCode.checkCode(type, imgCode)
        // 发送验证码
        // If the image check throws, no SMS is sent, and the check always uses up the image code.
        return smsService.sendSmsByVerifyCodeJson(phone, type)
    }

}
