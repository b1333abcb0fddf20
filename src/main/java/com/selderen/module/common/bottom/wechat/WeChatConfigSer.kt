/*
 * Declares the WeChat Pay support contract: choosing a config per request source, collecting and
 * naming fields of parameter objects, sorting and signing parameters, turning them into XML,
 * posting to the pay API under apiHost, parsing replies into ResultResp and checking them, and
 * verifying the signature of server callbacks. Several methods carry default arguments:
 * getConfig's source defaults to globalSer.reqSource, and the sign methods default to
 * SignType.MD5. Implementations supply the logic; the interface itself fixes only the signatures,
 * the apiHost default and the companion constants.
 */
package com.selderen.module.common.bottom.wechat

import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.wechat.enums.SignType
import com.selderen.module.common.bottom.wechat.po.Callback
import com.selderen.module.common.bottom.wechat.po.ResultResp
import com.selderen.module.common.bottom.wechat.po.WeChatConfig
import java.lang.reflect.Field
import java.util.Comparator
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

interface WeChatConfigSer {

    /**
     * 获取配置信息
     */
    fun getConfig(source: SourceType = globalSer.reqSource): WeChatConfig

    /**
     * 微信支付默认配置
     */
    val apiHost: String
        get() = "https://api.mch.weixin.qq.com/pay"

    /**
     * 提取field
     */
    fun xmlPoFieldMap(vararg param: Class<out Any>): Map<String, String>

    /**
     * 提取data中的非空数据
     */
    fun <T> getResult(resp: ResultResp<T>): T

    /**
     * 请求是否处理成功
     */
    fun <T> respSuccess(resp: ResultResp<T>): Boolean

    /**
     * 请求结果是否成功
     */
    fun <T> resultSuccess(resp: ResultResp<T>): Boolean

    /**
     * 随机字符串-重复概率极低 否则报错
     */
    fun nonceStrGenerate(): String

    /**
     * Read by getConfig's default argument, so an implementation must have it set before getConfig
     * is called without a source.
     */
    var globalSer: GlobalService

    /**
     * 部分请求需要使用_连接，针对field
     * @param field
     * @param underlineLink
     */
    fun parseField(field: Field, underlineLink: Boolean): String?

    /**
     * 请求配置参数处理
     */
    fun configInit(config: WeChatConfig): WeChatConfig

    /**
     * 提供的sign签名
     */
    fun sign(signType: SignType = SignType.MD5, vararg param: Any): WeChatConfig.SignValue

    /**
     * 请求微信支付接口并转换对象
     */
    fun <T> requestXml(uri: String, xml: String, param: Map<String, String>? = null, type: Class<T>): ResultResp<T>

    /**
     * 请求微信支付接口并转换对象
     */
    fun <T> requestXml(uri: String, xmlParam: Map<String, String>, param: Map<String, String>? = null, type: Class<T>): ResultResp<T>

    /**
     * 微信支付规范，签名参数必须按字典序
     */
    fun signParamSort(): Class<out Comparator<String>>

    /**
     * Works on the parameter map itself, while the overload above only returns the comparator
     * class used for the ordering.
     */
    fun signParamSort(param: Map<String, String>): Map<String, String>

    /**
     * 支付参数转xml
     */
    fun paramToXml(param: Map<String, String>): String

    /**
     * 计算签名的字段
     */
    data class SignFieldClass(var joinSign: Map<Field, String>, var notSign: Map<Field, String>)

    /**
     * 获取field分类
     */
    fun signFieldClass(vararg param: Any): SignFieldClass

    /**
     * 获取请求所有参数Map
     */
    fun signParam(signType: SignType = SignType.MD5, vararg param: Any): Map<String, String>

    /**
     * 生成签名参数Map
     * @param signType sign签名方式
     * @param andKey 是否加入API秘钥
     * @param param 数据对象对象
     */
    fun signParamNamespace(signType: SignType = SignType.MD5, andKey: Boolean = false, underlineLink: Boolean = true, signParam: String = "sign", vararg param: Any): Map<String, String>

    /**
     * 获取签名字段
     * @param signType sign签名方式
     * @param andKey 是否加入API秘钥
     * @param param 数据对象对象
     */
    fun signNamespace(signType: SignType = SignType.MD5, andKey: Boolean, underlineLink: Boolean = true, vararg param: Any): WeChatConfig.SignValue

    /**
     * 验证发送者与数据是否正确
     */
    fun verifyNotify(signType: SignType = SignType.MD5, source: SourceType, param: Map<String, Any>): Boolean

    /**
     * 验证发送者与数据是否正确
     */
    fun verifyNotify(signType: SignType = SignType.MD5, source: SourceType, xml: String): Boolean

    /**
     * 对map签名
     */
    fun signByMap(signType: SignType = SignType.MD5, param: Map<String, Any>, signParam: Map<String, Any>?, andKey: Boolean): WeChatConfig.SignValue


    /**
     * 通用服务端回调分析
     */
    fun callbackAnalysis(request: HttpServletRequest, response: HttpServletResponse, source: SourceType, body: () -> Boolean): Callback

    /**
     * 结果xml转换为对象
     */
    fun <D> resultXMlToPo(po: Class<D>, xml: String): ResultResp<D>

    /**
     * Constants shared by implementations; in the interface's companion they are reachable as
     * WeChatConfigSer.errMsg and WeChatConfigSer.SOURCES.
     */
    companion object {

        // Chinese text for an unknown error; being const, it is inlined at each use and allowed in
        // annotations.
        const val errMsg = "未知错误"

        // Maps only APP and WECHAT to a config name, so a lookup for any other SourceType gives
        // null.
        val SOURCES: Map<SourceType, String> = mapOf(SourceType.APP to "weChatConOpen", SourceType.WECHAT to "weChatConMp")

        // Holds the same two strings as the SOURCES values, visible only inside the companion.
        private val SOURCE_OPEN = "weChatConOpen"
        private val SOURCE_MP = "weChatConMp"

    }
}
