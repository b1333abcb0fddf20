/*
 * Issues and checks image verification codes kept in the HTTP session. getGenderImg draws a code
 * into the response as a JPEG and stores it lowercased under a key built from the caller's temp
 * value. checkCode must then be called with the same temp. It removes the stored code whether the
 * check passes or fails, so each image allows one check. clean drops a code on request.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.FailException
import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.factory.PictureVerificationCodeFactory
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription

import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.ResponseBody

/**
 * @Description: 图形验证码控制器
 */
@RequestDescription("图形验证码")
@RequestMapping
@Controller
@ResponseBody
@AutoMapping
open class GraphicCerCodeController : BaseController() {

    /**
     * Prefixes temp with the class name so that codes for different temp values live side by side
     * in one session; for example, temp "login" gives "<class name>-login".
     */
    private fun sessionKey(code: String): String {
        return this.javaClass.name + "-" + code
    }

    // 清理验证码
    @RequestDescription("清理图形验证码")
    @RequestMapping
    fun clean(@RequestParam temp: String) {
        val sess = request.getSession(true)
        val key = sessionKey(temp)
        sess.removeAttribute(key)
    }

    // 获取验证码图片
    @RequestDescription("图形验证码")
    @RequestMapping
    fun getGenderImg(@RequestParam temp: String) {
        val session = request.session
        val out = response.outputStream // 返回的是二进制流
        // 设置响应头信息，通知浏览器不缓存
        response.setHeader("Pragma", "No-cache")
        response.setHeader("Cache-Control", "no-cache")
        response.setDateHeader("Expires", 0)
        response.contentType = "image/jpeg"

        val verifyCode = PictureVerificationCodeFactory.generate(config.pictureVerificationCode, out)

        val key = sessionKey(temp)

        // Stored lowercased so that checkCode, which lowercases the input too, compares without
        // regard to case.
        session.setAttribute(key, verifyCode.toLowerCase())

        out.close()
    }

    // 验证验证码
    @RequestMapping
    @RequestDescription("检测图形验证码正确性")
    fun checkCode(@RequestParam temp: String,
                  @RequestParam code: String): JsonResp<*> {
        val session = request.getSession(true)
        val sCode = session.getAttribute(sessionKey(temp))
        // Both a missing code and a wrong code throw FailException; the finally block still clears
        // the stored code before the exception leaves.
        try {
            if (sCode == null) throw FailException("请先获取图形验证码")
            val inCode = code.toLowerCase()
            if (inCode != sCode) throw FailException("图形验证码错误")
        } finally {
            clean(temp)
        }
        return JsonResp.ok("验证通过")
    }

}
