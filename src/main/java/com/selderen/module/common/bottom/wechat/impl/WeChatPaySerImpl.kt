/*
 * Places WeChat Pay orders and turns the reply into a QR code URL or signed parameters for the
 * client. unifiedOrder is the single path to the API: it adjusts the order for WeChat-origin
 * requests, signs it together with the configuration and posts it as XML to /unifiedorder. The
 * scan-code and client methods both call unifiedOrder, unwrap the reply through
 * configSer.getResult, then either return the code URL or sign a second set chosen by request
 * source.
 */
package com.selderen.module.common.bottom.wechat.impl

import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.UserWeChatService
import com.selderen.module.common.bottom.wechat.WeChatConfigSer
import com.selderen.module.common.bottom.wechat.WeChatPaySer
import com.selderen.module.common.bottom.wechat.enums.TradeType
import com.selderen.module.common.bottom.wechat.po.AppPay
import com.selderen.module.common.bottom.wechat.po.Callback
import com.selderen.module.common.bottom.wechat.po.OrderClientCompile
import com.selderen.module.common.bottom.wechat.po.ResultResp
import com.selderen.module.common.bottom.wechat.po.UnifiedOrder
import com.selderen.module.common.bottom.wechat.po.WeChatPay
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.springframework.beans.factory.annotation.Autowired

open class WeChatPaySerImpl : WeChatPaySer {

    /**
     * Not required, so the context may lack a WeChatConfigSer; the first access then throws
     * UninitializedPropertyAccessException.
     */
    @Autowired(required = false)
    override lateinit var configSer: WeChatConfigSer


    @Autowired
    override lateinit var globalService: GlobalService

    @Autowired
    private lateinit var userWeChatSer: UserWeChatService

    override fun <D> unifiedOrder(po: UnifiedOrder<D>): ResultResp<UnifiedOrder.Resp> {

        val reqSource = globalService.reqSource
        // Only WeChat-origin requests are forced to JSAPI and given the openid of getUserId();
        // other sources keep the trade type the caller set.
        if (reqSource == SourceType.WECHAT) {
            po.tradeType = TradeType.JSAPI
            po.openid = userWeChatSer.getOpenId(getUserId())
        }

        // The order and the merchant configuration are signed as one parameter set.
        val param = configSer.signParam(body = *arrayOf(po, configSer.getConfig()))
        return configSer.requestXml("/unifiedorder", param, resp = UnifiedOrder.Resp::class.java)
    }

    override fun paySuccessCallback(request: HttpServletRequest, response: HttpServletResponse, source: SourceType, body: () -> Boolean): Callback {
        return configSer.callbackAnalysis(request, response, source, body)
    }


    override fun <D> unifiedOrderScanCode(po: UnifiedOrder<D>): String {

        // A reply without a code URL throws NullPointerException.
        return configSer.getResult(unifiedOrder(po))
            .codeUrl ?: throw NullPointerException("返回地址为空")
    }


    override fun <D> unifiedOrderClientCompile(po: UnifiedOrder<D>): OrderClientCompile {

        val data = configSer.getResult(unifiedOrder(po))
        val appId = data.appId ?: throw FailException("商户号出现问题")
        // A missing nonce or prepay id throws NullPointerException here.
        val nonceStr = data.nonceStr!!
        val prepayId = data.prepayId!!

        val map = when (globalService.reqSource) {
            SourceType.WECHAT -> {
                // The in-WeChat payment is signed under "paySign" with lower-case keys, and its
                // prepay value carries the "prepay_id=" prefix.
                configSer.signParamNamespace(namespace = true, upperCase = false, signName = "paySign",
                        body = *arrayOf(WeChatPay(appId, nonceStr = nonceStr, prepayId = "prepay_id=$prepayId")))
            }
            SourceType.APP -> {
                // The APP payment uses the default signature name and takes the merchant id as its
                // partner id.
                configSer.signParamNamespace(namespace = true, upperCase = false,
                        body = *arrayOf(AppPay(appId = appId, partnerId = data.mchId!!, prepayId = prepayId, nonceStr = nonceStr)))
            }
            else -> throw FailException("其他客户端不支持微信支付")
        }


        // Keeps the signed client map together with the raw order reply.
        return OrderClientCompile(map, data)
    }


    override fun <D> unifiedOrderClient(po: UnifiedOrder<D>): Map<String, String> = unifiedOrderClientCompile(po).client
}
