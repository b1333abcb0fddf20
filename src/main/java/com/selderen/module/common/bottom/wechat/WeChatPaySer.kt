/*
 * Declares the WeChat Pay ordering contract on top of WeChatConfigSer: a unified order call
 * returning the raw response, variants shaped for scan-code payment and for client apps, and
 * handling of the pay result callback with a body lambda returning Boolean. The default userId
 * getter reads globalService.loginUserId, so globalService must be set before userId is read.
 */
package com.selderen.module.common.bottom.wechat

import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.wechat.po.Callback
import com.selderen.module.common.bottom.wechat.po.OrderClientCompile
import com.selderen.module.common.bottom.wechat.po.ResultResp
import com.selderen.module.common.bottom.wechat.po.UnifiedOrder
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

interface WeChatPaySer {

    /**
     * Backs the default userId getter below.
     */
    var globalService: GlobalService

    var configSer: WeChatConfigSer

    /**
     * 微信统一下单
     * @param po 下单模型
     */
    fun <D> unifiedOrder(po: UnifiedOrder<D>): ResultResp<UnifiedOrder.Resp>

    /**
     * 微信统一下单
     * @param po 下单模型
     */
    fun <D> unifiedOrderScanCode(po: UnifiedOrder<D>): String

    /**
     * 微信统一下单
     * @param po 下单模型
     */
    fun <D> unifiedOrderClient(po: UnifiedOrder<D>): Map<String, String>

    /**
     * 客户端下单模型
     */
    fun <D> unifiedOrderClientCompile(po: UnifiedOrder<D>): OrderClientCompile

    /**
     * 微信支付结果回调
     */
    fun paySuccessCallback(request: HttpServletRequest, response: HttpServletResponse, source: SourceType, body: () -> Boolean): Callback

    /**
     * 获取登录用户ID
     */
    val userId: Long
        get() = globalService.loginUserId
}
