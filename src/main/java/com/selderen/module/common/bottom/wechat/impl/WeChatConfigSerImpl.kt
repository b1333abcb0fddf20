/*
 * Builds, signs and sends XML payment requests, and turns XML replies and payment callbacks into
 * typed objects. Outgoing data starts as annotated parameter objects: signFieldClass splits their
 * non-null fields into signed and unsigned maps, and signNamespace and signByMap sort the signed
 * keys, join them as k=v pairs and take an upper-case MD5 digest. requestXml posts XML over HTTPS
 * and passes the reply to resultXMlToPo, which renames elements to field names and binds the
 * envelope and the data. getResult then throws unless both the return code and the result code are
 * SUCCESS, and callbacks are checked against the configured key before they are parsed.
 */
package com.selderen.module.common.bottom.wechat.impl

import com.selderen.core.json.FailException
import com.selderen.core.utils.Md5Utils
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.wechat.WeChatConfigSer
import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.MoneyFormat
import com.selderen.module.common.bottom.wechat.annotation.NoSubParam
import com.selderen.module.common.bottom.wechat.annotation.SignParam
import com.selderen.module.common.bottom.wechat.enums.ResultCode
import com.selderen.module.common.bottom.wechat.enums.ReturnCode
import com.selderen.module.common.bottom.wechat.enums.SignType
import com.selderen.module.common.bottom.wechat.exception.RequestFailException
import com.selderen.module.common.bottom.wechat.po.Callback
import com.selderen.module.common.bottom.wechat.po.ResultResp
import com.selderen.module.common.bottom.wechat.po.WeChatConfig
import com.selderen.utils.FileCommon
import com.selderen.utils.FileFast
import com.selderen.utils.NamedAfterUtil
import com.selderen.utils.XmlUtil
import com.selderen.utils.blank
import com.selderen.utils.log
import ml.alio.frame.common.readText
import org.jdom.Element
import org.jdom.input.SAXBuilder
import org.jdom.output.Format
import org.jdom.output.XMLOutputter
import org.springframework.beans.factory.BeanFactory
import org.springframework.stereotype.Service
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.lang.reflect.Field
import java.net.URL
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.UUID
import javax.inject.Inject
import javax.net.ssl.HttpsURLConnection
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import kotlin.io.createTempFile
import kotlin.io.readText

@Service
class WeChatConfigSerImpl : WeChatConfigSer {
    init {
        log.debug("微信支付配置开始初始化")
    }

    @Inject
    private lateinit var beanFactory: BeanFactory

    /**
     * The bean name comes from WeChatConfigSer.SOURCES for the given source. A source with no
     * entry makes the cast of null to String throw, and that error, like a missing bean, is logged
     * and rethrown as FailException.
     */
    override fun getConfig(source: SourceType): WeChatConfig {
        return try {
            beanFactory.getBean(WeChatConfigSer.SOURCES[source] as String, WeChatConfig::class.java)
        } catch (e: Exception) {
            log.error(e.message)
            throw FailException("客户端不支持微信")
        }
    }

    // 微信返回结果XML解析Po
    override fun <D> resultXMlToPo(po: Class<D>, xml: String): ResultResp<D> {
        // Keys are XML element names and values are field names, gathered from WeChatConfig first
        // and then the target class. Because later entries replace earlier ones, the target class
        // wins when both declare the same element name.
        val xmlPoFieldMap = xmlPoFieldMap(WeChatConfig::class.java, po as Class<*>)
        var resp = ResultResp<D>()
        FileCommon.tempFile(xml, object : FileFast {
            override fun handle(temp: File) {
                val sx = SAXBuilder()
                // Turning off external general and parameter entities stops the parser from
                // resolving entity references in the reply to outside content.
                sx.setFeature("http://xml.org/sax/features/external-general-entities", false)
                sx.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                val document = try {
                    sx.build(temp)
                } catch (e: Exception) {
                    log.debug(e.message)
                    throw RequestFailException("接口返回数据格式错误")
                }
                val rootElement = document.rootElement
                // Only direct children of the root are renamed, and only when their name is a key
                // of xmlPoFieldMap. Nested elements and unmatched elements keep their names.
                rootElement.children.forEach {
                    if (it is Element) {
                        val name = it.name
                        val nameMap = xmlPoFieldMap[name]
                        if (nameMap != null) {
                            it.setName(nameMap)
                        }
                    }
                }
                // The renamed tree is written to a second temporary file and read back, because
                // XmlUtil.xml2Po takes the XML as a string.
                val tempFile = createTempFile()
                //输出流
                val xmlOut = XMLOutputter()
                //缩进格式输出
                xmlOut.format = Format.getPrettyFormat()
                FileOutputStream(tempFile).use { xmlOut.output(rootElement, it) }
                val formattedXml = tempFile.readText()
                tempFile.delete()
                // The response envelope and the business data are bound in two separate passes,
                // both from the renamed text.
                resp = XmlUtil.xml2Po(formattedXml, resp.javaClass)
                // The target class is bound from the same top-level elements as the envelope, so
                // one element can fill fields in both objects.
                resp.data = XmlUtil.xml2Po(formattedXml, po)
            }
        })
        return resp
    }

    /**
     * The body stream is read once, and the signature is checked before the payload is parsed.
     * getResult throws on any non-success code, so body() runs only after both checks pass. The
     * SUCCESS acknowledgement is written only when body() returns true.
     */
    override fun callbackAnalysis(request: HttpServletRequest, response: HttpServletResponse, source: SourceType, body: () -> Boolean): Callback {
        val inputStream = request.inputStream
        val result = inputStream.readText()
        // signType is left to the interface default here.
        if (!verifyNotify(xml = result, source = source))
            throw Exception("微信回调签名验证失败")
        val po = resultXMlToPo(Callback::class.java, result)
        val callback = getResult(po)
        if (body()) {
            val resXml = "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>"
            val out = BufferedOutputStream(response.outputStream)
            out.write(resXml.toByteArray())
            out.flush()
            out.close()
        }
        return callback
    }

    override fun verifyNotify(signType: SignType, source: SourceType, xml: String): Boolean {
        return verifyNotify(signType, source, XmlUtil.xml2map(xml))
    }

    /**
     * Every entry except "sign" is turned into a string, sorted, and signed with the configured
     * key passed as a trailing extra pair, so andKey is false to avoid appending the key twice.
     * For example, {b=2, a=1, sign=X} gives "a=1&b=2&key=K", and its upper-case MD5 must equal X
     * for the check to pass.
     */
    override fun verifyNotify(signType: SignType, source: SourceType, param: Map<String, Any>): Boolean {
        val fp = "sign"
        val parameterMap = param.keys.filter { it != fp }.associate { it to param[it].toString() }.toSortedMap()
        val createSign = signByMap(signType, parameterMap, mapOf("key" to getConfig(source).key), false)
        return if (createSign.sign == param[fp]) {
            true
        } else {
            log.error("微信支付回调->验证签名失败")
            false
        }
    }

    /**
     * Each declared field adds one entry, keyed by its FieldAs name when it has one and otherwise
     * by the underline form of the field name. On a duplicate key, a later class overrides an
     * earlier one.
     */
    override fun xmlPoFieldMap(vararg param: Class<out Any>): Map<String, String> {
        var map: Map<String, String> = mapOf()
        param.forEach {
            it.declaredFields.forEach { df ->
                val af = df.getAnnotation(FieldAs::class.java)
                if (af != null) {
                    map += af.name to df.name
                } else {
                    map += NamedAfterUtil.humpToUnderline(df.name) to df.name
                }
            }
        }
        return map
    }

    /**
     * A failed return code is reported before a failed result code. For the return-code case, the
     * message is returnMsg, then the enum's msg, then WeChatConfigSer.errMsg. The result-code case
     * follows the same order with errCodeDes. A success reply with no bound data also throws.
     */
    override fun <T> getResult(resp: ResultResp<T>): T {
        if (!resultSuccess(resp)) {
            if (!respSuccess(resp)) {
                val msg = resp.returnMsg ?: WeChatConfigSer.errMsg
                if (resp.returnCode != null)
                    throw RequestFailException(resp.returnMsg ?: resp.returnCode!!.msg)
                throw RequestFailException(msg)
            }
            val msg = resp.errCodeDes ?: WeChatConfigSer.errMsg
            if (resp.resultCode != null)
                throw RequestFailException(resp.errCodeDes ?: resp.resultCode!!.msg)
            throw RequestFailException(msg)
        }
        return resp.data ?: throw RequestFailException("没有返回数据")
    }

    override fun <T> resultSuccess(resp: ResultResp<T>): Boolean {
        if (!respSuccess(resp)) return false
        // A missing resultCode counts as failure, just as a missing returnCode does in
        // respSuccess.
        return (resp.resultCode ?: return false) == ResultCode.SUCCESS
    }

    override fun <T> respSuccess(resp: ResultResp<T>): Boolean {
        return (resp.returnCode ?: return false) == ReturnCode.SUCCESS
    }

    override fun <T> requestXml(uri: String, xmlParam: Map<String, String>, param: Map<String, String>?, type: Class<T>): ResultResp<T> {
        return requestXml(uri, paramToXml(xmlParam), param, type)
    }

    /**
     * The config is changed in place. signFieldClass calls this for every WeChatConfig it
     * receives, so each signing run gets a fresh nonceStr and outTradeNo.
     */
    override fun configInit(config: WeChatConfig): WeChatConfig {
        config.nonceStr = nonceStrGenerate()
        config.outTradeNo = nonceStrGenerate()
        config.spBillCreateIp = "203.0.113.10"
        return config
    }

    /**
     * The body is sent as UTF-8, which is the default charset of Kotlin's toByteArray, and the
     * reply is decoded as UTF-8. A blank reply throws before any parsing.
     */
    override fun <T> requestXml(uri: String, xml: String, param: Map<String, String>?, type: Class<T>): ResultResp<T> {
        val url = URL(getApiHost() + uri)
        val connection = url.openConnection() as HttpsURLConnection
        connection.doOutput = true
        connection.doInput = true
        connection.useCaches = false
        connection.requestMethod = "POST"

        val outputStream = connection.outputStream
        outputStream.write(xml.toByteArray())
        outputStream.close()

        val inputStream = connection.inputStream
        val inputStreamReader = InputStreamReader(inputStream, "utf-8")
        val bufferedReader = BufferedReader(inputStreamReader)
        val resultStr = bufferedReader.readText()
        bufferedReader.close()
        inputStreamReader.close()
        inputStream.close()
        connection.disconnect()

        if (resultStr.blank)
            throw RequestFailException("接口无数据返回")
        return resultXMlToPo(type, resultStr)
    }

    /**
     * Entries are written in the map's own iteration order, and each value is wrapped in CDATA.
     * For example, {a=1} becomes <xml><a><![CDATA[1]]></a></xml>.
     */
    override fun paramToXml(param: Map<String, String>): String {
        val sb = StringBuffer()
        sb.append("<xml>")
        param.forEach { (k, v) ->
            sb.append("<$k><![CDATA[$v]]></$k>")
        }
        sb.append("</xml>")
        return sb.toString()
    }

    /**
     * The keys are sorted in natural String order. The LinkedHashMap keeps that order, so
     * signByMap joins the pairs alphabetically.
     */
    override fun signParamSort(param: Map<String, String>): Map<String, String> {
        val list = ArrayList(param.keys)
        list.sort()
        val sortMap = LinkedHashMap<String, String>()
        list.forEach {
            sortMap[it] = param.getValue(it)
        }
        return sortMap
    }

    /**
     * This returns the comparator's class, not an instance. Its compare method puts a longer
     * string before a shorter one.
     */
    override fun signParamSort(): Class<out Comparator<String>> {
        class Sort : Comparator<String> {
            override fun compare(o1: String?, o2: String?): Int {
                if (o1!!.length < o2!!.length)
                    return 1
                return -1
            }
        }
        return Sort::class.java
    }

    /**
     * SignParam fields return null, and signNamespace skips a null name; those fields are signed
     * only through the notSign path.
     */
    override fun parseField(field: Field, underlineLink: Boolean): String? {
        if (field.getAnnotation(SignParam::class.java) != null) return null
        return fieldName(field, underlineLink)
    }

    override fun nonceStrGenerate(): String {
        // A UUID without hyphens has 32 hex characters, and the first 31 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 31)
    }

    /**
     * No key is appended, and underlineLink is left to the interface default.
     */
    override fun sign(signType: SignType, vararg param: Any): WeChatConfig.SignValue {
        return signNamespace(signType, false, param = *param)
    }

    override fun signNamespace(signType: SignType, andKey: Boolean, underlineLink: Boolean, vararg param: Any): WeChatConfig.SignValue {
        // The sign type is stored on the shared config returned by getConfig(), so later readers
        // of that config see the last type used.
        getConfig().signType = signType
        var map: Map<String, String> = mapOf()
        val signClass = signFieldClass(*param)
        signClass.joinSign.forEach { key, value ->
            val name = parseField(key, underlineLink) ?: return@forEach
            var v = value
            key.getAnnotation(MoneyFormat::class.java)?.let {
                // The amount is moved two decimal places and cut to an integer, so "12.34" becomes
                // "1234" and "12.345" becomes "1234".
                v = value.toBigDecimal().movePointRight(2).toInt().toString()
            }
            map += name to v
        }
        var noSign: Map<String, String> = mapOf()
        // Unsigned fields are named with fieldName directly, because parseField would reject their
        // SignParam annotation.
        signClass.notSign.forEach { key, v -> noSign += fieldName(key, underlineLink) to v }
        return signByMap(signType, map, noSign, andKey)
    }

    /**
     * The string is built from the sorted param pairs, then the signParam pairs in their given
     * order. The leading "&" is removed, and "&key=" is appended when andKey is true. For example,
     * {b=2, a=1} with {key=K} gives "a=1&b=2&key=K". If both maps are empty, substring(1) on the
     * empty string throws StringIndexOutOfBoundsException.
     */
    override fun signByMap(signType: SignType, param: Map<String, Any>, signParam: Map<String, Any>?, andKey: Boolean): WeChatConfig.SignValue {
        var map: Map<String, String> = mapOf()
        param.forEach { (k, v) -> map += k to v.toString() }
        map = signParamSort(map)
        var signStr = ""
        map.forEach { (k, v) ->
            signStr += "&$k=$v"
        }
        signParam?.forEach { (k, v) ->
            signStr += "&$k=$v"
        }
        signStr = signStr.substring(1)
        if (andKey) signStr += "&key=${getConfig().key}"
        return WeChatConfig.SignValue(map, Md5Utils.md5(signStr).toUpperCase())
    }

    /**
     * The result is the sorted map that was signed, with the digest added under "sign".
     */
    override fun signParam(signType: SignType, vararg param: Any): Map<String, String> {
        val signValue = sign(signType, *param)
        signValue.map += "sign" to signValue.sign
        return signValue.map
    }

    /**
     * Works like signParam, but the caller chooses the key, andKey and the naming style.
     */
    override fun signParamNamespace(signType: SignType, andKey: Boolean, underlineLink: Boolean, signParam: String, vararg param: Any): Map<String, String> {
        val signValue = signNamespace(signType, andKey, underlineLink, *param)
        signValue.map += signParam to signValue.sign
        return signValue.map
    }

    /**
     * Only the fields declared directly on each object's class are read, and NoSubParam fields are
     * skipped. Null values are dropped. Fields marked SignParam go to the unsigned map and the
     * rest go to the signed map. Field objects are the keys, so passing two objects of the same
     * class keeps the values of the later one.
     */
    override fun signFieldClass(vararg param: Any): WeChatConfigSer.SignFieldClass {
        var join = mapOf<Field, String>()
        var notJoin = mapOf<Field, String>()
        param.forEach { obj ->
            if (obj is WeChatConfig) configInit(obj)
            val clazz = obj.javaClass
            clazz.declaredFields.forEach { df ->
                val subParam = df.getAnnotation(NoSubParam::class.java) == null
                if (subParam) {
                    // Making the field accessible is needed because df.get would otherwise fail on
                    // private fields.
                    df.isAccessible = true
                    val plusField: (Map<Field, String>) -> Map<Field, String> = { map ->
                        val v = df.get(obj)
                        if (v != null) map + (df to v.toString())
                        else map
                    }
                    if (df.getAnnotation(SignParam::class.java) == null) {
                        join = plusField(join)
                    } else {
                        notJoin = plusField(notJoin)
                    }
                }
            }
        }
        return WeChatConfigSer.SignFieldClass(join, notJoin)
    }

    @Inject
    override lateinit var globalSer: GlobalService

    /**
     * A FieldAs name takes priority. Otherwise the underline form is used when underlineLink is
     * true, and the raw field name when it is false.
     */
    private fun fieldName(f: Field, underlineLink: Boolean): String {
        return f.getAnnotation(FieldAs::class.java)?.name ?: if (underlineLink) {
            NamedAfterUtil.humpToUnderline(f.name)
        } else f.name
    }
}
