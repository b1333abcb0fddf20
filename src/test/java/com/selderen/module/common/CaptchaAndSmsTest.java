package com.selderen.module.common;

import com.selderen.module.common.bottom.controller.GraphicCerCodeController;
import com.selderen.module.common.bottom.service.impl.SmsServiceImplTr;
import com.selderen.utils.OkHttpUtil;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class CaptchaAndSmsTest extends WebTest {

    private static final String PHONE = "13800000000";

    @Autowired
    private RedisTemplate<Serializable, Serializable> redisTemplate;

    @Autowired
    private SmsServiceImplTr smsService;

    private final MockHttpSession session = new MockHttpSession();

    @BeforeEach
    void forgetWaitAndIpCount() {
        redisTemplate.delete(PHONE);
        redisTemplate.delete("ip--->127-0-0-1");
    }

    private ResultActions call(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(url).session(session));
    }

    /** the text the gateway stand-in kept last for the phone */
    private String lastSms() throws Exception {
        String outbox = OkHttpUtil.get(smsService.getBaseHost().replace("/send", "/outbox"), Map.of("mobile", PHONE));
        String[] lines = outbox.split("\n");
        return lines[lines.length - 1];
    }

    /** the code of the text the gateway stand-in kept last for the phone */
    private String sentCode() throws Exception {
        Matcher code = Pattern.compile("验证码是(\\d{6})").matcher(lastSms());
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    void captchaIsCheckedOnce() throws Exception {
        byte[] jpeg = call("/api/json/graphic/cer/code/get/gender/img?temp=1")
                .andExpect(content().contentType("image/jpeg")).andReturn().getResponse().getContentAsByteArray();
        assertNotNull(ImageIO.read(new ByteArrayInputStream(jpeg)));
        String code = (String) session.getAttribute(GraphicCerCodeController.class.getName() + "-1");
        call("/api/json/graphic/cer/code/check/code?temp=1&code=" + code.toUpperCase())
                .andExpect(jsonPath("$.code").value("SUCCESS"));
        call("/api/json/graphic/cer/code/check/code?temp=1&code=" + code)
                .andExpect(jsonPath("$.msg").value("请先获取图形验证码"));
        call("/api/json/graphic/cer/code/get/gender/img?temp=1");
        call("/api/json/graphic/cer/code/check/code?temp=1&code=wrong")
                .andExpect(jsonPath("$.code").value("FAIL")).andExpect(jsonPath("$.msg").value("图形验证码错误"));
    }

    @Test
    void smsCodeIsSentThroughTheGatewayAndChecked() throws Exception {
        call("/api/json/sms/send/by/code?phone=" + PHONE + "&type=1").andExpect(jsonPath("$.data").value("短信发送成功"));
        Matcher code = Pattern.compile("验证码是(\\d{6})").matcher(lastSms());
        assertTrue(code.find());
        call("/api/json/sms/check/code?phone=" + PHONE + "&type=1&smsCode=x")
                .andExpect(jsonPath("$.code").value("PARAMETER_INVALID")).andExpect(jsonPath("$.msg").value("验证码错误"));
        call("/api/json/sms/check/code?phone=" + PHONE + "&type=1&smsCode=" + code.group(1))
                .andExpect(jsonPath("$.data").value("验证通过"));
    }

    @Test
    void secondSendWaits() throws Exception {
        call("/api/json/sms/send/by/code?phone=" + PHONE + "&type=2").andExpect(jsonPath("$.code").value("SUCCESS"));
        String sent = lastSms();
        call("/api/json/sms/send/by/code?phone=" + PHONE + "&type=2")
                .andExpect(jsonPath("$.msg").value("请等待60秒后再次发送"));
        assertEquals(sent, lastSms());
        call("/api/json/sms/check/code?phone=" + PHONE + "&type=2&smsCode=" + sentCode())
                .andExpect(jsonPath("$.data").value("验证通过"));
    }

    @Test
    void fiveWrongCodesUseTheCodeUp() throws Exception {
        call("/api/json/sms/send/by/code?phone=" + PHONE + "&type=3").andExpect(jsonPath("$.code").value("SUCCESS"));
        String code = sentCode();
        for (int i = 0; i < 5; i++) {
            call("/api/json/sms/check/code?phone=" + PHONE + "&type=3&smsCode=x").andExpect(jsonPath("$.msg").value("验证码错误"));
        }
        call("/api/json/sms/check/code?phone=" + PHONE + "&type=3&smsCode=" + code)
                .andExpect(jsonPath("$.msg").value("验证码过期或还未获取验证码"));
    }
}
