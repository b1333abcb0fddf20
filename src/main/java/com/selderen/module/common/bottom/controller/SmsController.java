/*
 * Serves SMS verification codes. One endpoint asks SmsService to send a code for a phone number
 * and template type, and the other checks a submitted code against the same phone and type. The
 * user token service is passed to the superclass through the constructor.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.service.SmsService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.url.RequestDescription;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 短信控制器
 */
@RequestMapping
@RequestDescription("短信")
@ResponseBody
public class SmsController extends BaseController {

    private final SmsService smsService;

    @Autowired
    public SmsController(UserTokenService uerTokenService, SmsService smsService) {
        super(uerTokenService);
        this.smsService = smsService;
    }

    @RequestMapping
    @RequestDescription("发送验证码")
    public JsonResp sendByCode(final String phone, final String type) {
        // No parameter checks are made here; phone and type go straight to the service, unlike in
        // checkCode.
        return smsService.sendSmsByVerifyCodeJson(phone, type);
    }

    @RequestMapping
    @RequestDescription("检测验证码")
    public JsonResp checkCode(final String phone, final String type, final String smsCode) {
        // Type, code and phone are checked in that order, so when several are blank the error
        // names the template ID first.
        if (StringUtils.isBlank(type)) {
            throw new ParameterException("短信模板ID不能为空");
        }
        if (StringUtils.isBlank(smsCode)) {
            throw new ParameterException("验证码不能为空");
        }
        if (StringUtils.isBlank(phone)) {
            throw new ParameterException("手机号不能为空");
        }
        // checkSmsVerifyCode takes the code before the type, a different order from this handler's
        // own parameters.
        if (!smsService.checkSmsVerifyCode(phone, smsCode, type)) {
            throw new ParameterException("验证码错误");
        }
        return JsonResp.ok("验证通过");
    }
}
