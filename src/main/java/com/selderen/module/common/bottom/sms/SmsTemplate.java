/*
 * Maps template ids to message text and fills a random numeric code into the chosen text,
 * returning the text and the code together.
 */
package com.selderen.module.common.bottom.sms;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 短信模板：模板主键 -> 短信内容，{code} 处填入生成的验证码
 */
public class SmsTemplate {

    private static final Map<String, String> TEMPLATES = Map.of(
            "1", "您的注册验证码是{code}，请勿泄露给他人。",
            "2", "您的登录验证码是{code}，请勿泄露给他人。",
            "3", "您正在找回密码，验证码是{code}，请勿泄露给他人。");

    /**
     * 按模板生成 codeSize 位数字验证码及短信内容，未知模板返回 null
     */
    public static SmsContentCode getTemplateCode(String templateId, int codeSize) {
        // Map.of maps throw NullPointerException on a null lookup, so a null id is turned into a
        // miss here.
        String template = templateId == null ? null : TEMPLATES.get(templateId);
        if (template == null) {
            return null;
        }
        StringBuilder code = new StringBuilder(codeSize);
        for (int i = 0; i < codeSize; i++) {
            // Each position is a digit from 0 to 9, so codes can start with 0 (six positions may
            // give 042917) and are kept as text; a negative codeSize makes the StringBuilder
            // constructor throw.
            code.append(ThreadLocalRandom.current().nextInt(10));
        }
        return new SmsContentCode(template.replace("{code}", code), code.toString());
    }

    /**
     * 短信内容与其中的验证码
     */
    public static class SmsContentCode {

        private final String content;

        private final String code;

        public SmsContentCode(String content, String code) {
            this.content = content;
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public String getCode() {
            return code;
        }
    }
}
