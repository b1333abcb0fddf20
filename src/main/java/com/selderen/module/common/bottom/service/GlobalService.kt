package com.selderen.module.common.bottom.service

import com.alipay.api.AlipayClient
import com.alipay.api.domain.AlipayTradeAppPayModel
import com.alipay.api.request.AlipayTradeAppPayRequest
import com.alipay.api.response.AlipayTradeAppPayResponse
import com.google.common.base.Function
import com.selderen.module.common.alipay.enums.AliPayTradePayRequest
import com.selderen.module.common.alipay.enums.AliPayTradeWAPPayRequest
import com.selderen.module.common.alipay.enums.PayParamApp
import com.selderen.module.common.alipay.enums.PayParamWAP
import com.selderen.module.common.bottom.annotation.AutoGenerate
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.getIntro
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.utils.copyAttr
import com.selderen.utils.getAllFieldsExtends
import java.lang.reflect.Field
import kotlin.reflect.KFunction

const val TOKEN_NAME = "用户令牌"
const val TOKEN_NO_FOND = "用户令牌已过期"
const val TOKEN_EXPIRE = "用户令牌已过期"
const val TOKEN_TIP_SPLIT = "，"
const val TOKEN_TIP = "需要重新登录"
/**
 * Composed messages read as the message, a full-width comma, then TOKEN_TIP. The not-found and
 * expired messages have identical text.
 */
const val TOKEN_NO_FOND_TIP = "$TOKEN_NO_FOND$TOKEN_TIP_SPLIT$TOKEN_TIP"
const val TOKEN_EXPIRE_TIP = "$TOKEN_EXPIRE$TOKEN_TIP_SPLIT$TOKEN_TIP"

/**
 * Keys each entity by its id.
 */
fun <T : Base> List<T>.toMapId() = this.toMap(Base::getId)

/**
 * The cast is needed because KFunction is not typed as a (T) -> R function. When two elements give
 * the same key, the later one overwrites the earlier. An empty list gives an empty map.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Base, R> List<T>.toMap(func: KFunction<R>): Map<R, T> = this.fold(mutableMapOf<R, T>()) { r, t ->
    r.apply {
        this[(func as (T) -> R)(t)] = t
    }
}

/**
 * Same as the KFunction overload, but with a Guava Function. Duplicate keys again keep the last
 * element.
 */
fun <T : Base, R> List<T>.toMap(func: Function<T, R>): Map<R, T> = this.fold(mutableMapOf<R, T>()) { r, t ->
    r.apply {
        this[func.apply(t)] = t
    }
}

/**
 * reified makes T::class.java available, so callers need not pass a Class.
 */
private inline fun <reified T : Base> databaseService(globalService: GlobalService): BaseService<T> =
        globalService.getService(T::class.java)

private inline fun <reified T : Base> GlobalService.dbService() =
        databaseService<T>(this)

/**
 * Returns null when the field has no CanNull annotation.
 */
fun Field.getCanNullClass(): CanNull? =
        this.getAnnotation(CanNull::class.java)

/**
 * A missing annotation counts as not nullable, so the field is required.
 */
fun CanNull?.getAllow(): Boolean =
        this?.can() ?: false

/**
 * A missing annotation means an empty string is not allowed.
 */
fun CanNull?.getEmptyStr(): Boolean =
        this?.emptyString() ?: false

/**
 * 检查参数 检查非空
 */
fun <T : Base> T.paramNullCheck(): Map<Field, String> {
    // Keyed by Field, so each field gets at most one message. For example, a null String field
    // gets its message only once.
    var msg: MutableMap<Field, String> = mutableMapOf()
    //包括父类
    this::class.java.getAllFieldsExtends().filter {
        // Private fields must be made accessible before it[this] can read them.
        it.isAccessible = true
        // Fields marked AutoGenerate are skipped because their values are filled in elsewhere.
        !it.getCanNullClass().getAllow() && it.getAnnotation(AutoGenerate::class.java) == null
    }.forEach {
        val v = it[this]
        if (v == null) {
            msg[it] = "${it.getIntro()}参数必填"
        }
        // Only exactly "" is rejected. A string of blanks passes.
        if (it.type == String::class.java && !it.getCanNullClass().getEmptyStr()) {
            //若为字符串,检测是否为空字符串
            if (v == "") {
                msg[it] = "${it.getIntro()}参数必填"
            }
        }
    }
    // An empty map means every required field is present.
    return msg
}

fun <T : Base> T.paramNullCheckThr() {
}

fun <T : Base> BaseService<T>.delete(id: Array<Long>, po: T): Int {
    // The example is fetched once so the criteria and the delete use the same object.
    val example = example
    // Restricts the delete to rows whose id is in the given array.
    example.createCriteria().andIn("id", id.toList())
    return delete(example, po)
}

/**
 * 调起app支付
 * @param p 支付参数,参见com.selderen.module.common.alipay.enums.AliPayTradePayRequest,Ali官网
 * @return 支付数据,用于返回app支付
 */
fun AlipayClient.aliPay(p: PayParamApp, aliRequest: AliPayTradePayRequest): String {
    val request = AlipayTradeAppPayRequest()//创建API对应的request类
    val model = AlipayTradeAppPayModel()
    with(p) {
        // Copies the payment parameters onto the SDK model by matching attribute names.
        copyAttr(this, model)
    }
    with(aliRequest) {
        copyAttr(this, request)
    }
    // sdkExecute signs the request locally, and the body it returns goes to the client unchanged.
    val response = sdkExecute(request) as AlipayTradeAppPayResponse//通过alipayClient调用API，获得对应的response类
    return response.body//就是orderString 可以直接给客户端请求，无需再做处理。
}

/**
 * 调起wap支付
 * @param p 支付参数,参见com.selderen.module.common.alipay.enums.AliPayTradeWAPPayRequest,Ali官网
 * @return 支付数据
 */
fun AlipayClient.aliPay(p: PayParamWAP, aliRequest: AliPayTradeWAPPayRequest): String {
    val request = AlipayTradeAppPayRequest()//创建API对应的request类
    val model = AlipayTradeAppPayModel()
    with(p) {
        copyAttr(this, model)
    }
    with(aliRequest) {
        copyAttr(this, request)
    }
    val response = sdkExecute(request) as AlipayTradeAppPayResponse//通过alipayClient调用API，获得对应的response类
    return response.body//就是orderString 可以直接给客户端请求，无需再做处理。
}
