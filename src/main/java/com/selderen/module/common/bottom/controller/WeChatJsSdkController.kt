/*
 * Builds the configuration a web page needs to call the WeChat JS-SDK. It checks the app id, the
 * page URL from the url parameter and the jsapi ticket from WeiXinToken. It then signs them
 * together with a fresh nonce and timestamp. Any blank input or blank signature is logged and
 * turned into a FailException. On success the values go back in a JSsignature wrapped by
 * JsonResp.ok.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.FailException
import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.constants.MenuConstant
import com.selderen.module.common.bottom.quartz.WeiXinToken
import com.selderen.module.common.bottom.weixin.JSsignature
import com.selderen.module.common.bottom.weixin.util.Sha1Util
import com.selderen.module.common.bottom.weixin.util.WeiXinSignAndPackage
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.TreeMap

import javax.servlet.http.HttpServletRequest

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RequestDescription("JS-JDK接口-微信")
@RequestMapping()
@AutoMapping
@RestController
class WeChatJsSdkController {
    @RequestMapping()
    @RequestDescription("配置注入")
    @Throws(UnsupportedEncodingException::class)
    fun getConfig(request: HttpServletRequest): JsonResp<JSsignature> {
        // Start time for the cost that is logged just before returning.
        val start = System.currentTimeMillis()
        /**参数容错-start */
        val appId = MenuConstant.appID
        var url = request.getParameter("url")
        if (StringUtils.isBlank(appId)) {
            LOG.error(LOG_PREFIX + "JS参数缺失：")
            throw FailException("参数缺失,请重新登陆！")
        }

        if (StringUtils.isBlank(url)) {
            LOG.error(LOG_PREFIX + "JS参数缺失：")
            throw FailException("参数缺失,请重新登陆！")
        }

        // A blank ticket stops the request here, before any signing.
        val jsapi_ticket = WeiXinToken.getWechatJsapiTicket()
        if (StringUtils.isBlank(jsapi_ticket)) {
            LOG.error(LOG_PREFIX + "jsapi_ticket为空：" + jsapi_ticket)
            throw FailException("参数缺失,请重新登陆！")
        }
        /**参数容错-end*/

        val noncestr = Sha1Util.getNonceStr()//随机字符串
        val timestamp = Sha1Util.getTimeStamp()//获取时间戳

        // Decoding happens after the blank check and before signing, so the signed url is the
        // decoded form. A malformed escape sequence makes decode throw.
        url = URLDecoder.decode(url, "UTF-8")//URL解码

        // TreeMap keeps its keys sorted, so they reach originalString as jsapi_ticket, noncestr,
        // timestamp, url, whatever the insertion order.
        val sign = TreeMap<String, String>()
        sign.put("url", url)
        sign.put("jsapi_ticket", jsapi_ticket)
        sign.put("noncestr", noncestr)
        sign.put("timestamp", timestamp)

        /** 微信SDK参数签名 */
        val signature: String? = WeiXinSignAndPackage.originalString(sign)
        if (StringUtils.isBlank(signature)) {
            LOG.error(LOG_PREFIX + "signature为空：" + signature)
            throw FailException("签名失败,请重新登陆！")
        }

        // The same nonce and timestamp that were signed are returned, so the page can submit them
        // with the signature.
        val myData = JSsignature()
        myData.jsapi_ticket = jsapi_ticket
        myData.appId = appId
        myData.nonceStr = noncestr
        myData.signature = signature
        myData.timestamp = timestamp

        LOG.info(LOG_PREFIX + "Photograph cost[{}]", System.currentTimeMillis() - start)
        return JsonResp.ok(myData)
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(WeChatJsSdkController::class.java)
        private const val LOG_PREFIX = "JsJDKController--------->"
    }
}
