/*
 * Handles a request that sends an SMS verification code to a phone after checking an image code.
 * Both collaborators are lateinit and injected, so the handler can only run once the container has
 * set them. The image-code check runs first with the same type value, and then the SMS service
 * builds the JSON reply.
 */
package com.zenviren.controller.api

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.controller.GraphicCerCodeController
import com.selderen.module.common.bottom.service.SmsService
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.ResponseBody

@RequestDescription("短信验证码")
@RequestMapping
@ResponseBody
@AutoMapping
open class SmsStrengthenController{

    @Autowired
    lateinit var graphicCerCode:GraphicCerCodeController
    @Autowired
    lateinit var smsService:SmsService

    @RequestDescription(value = "发送验证码")
    @RequestMapping
    open fun sendByCode(@RequestParam phone:String,@RequestParam type:String,@RequestParam imgCode:String):JsonResp<*>{
        graphicCerCode.checkCode(type,imgCode)
        return smsService.sendSmsByVerifyCodeJson(phone,type)
    }
}
