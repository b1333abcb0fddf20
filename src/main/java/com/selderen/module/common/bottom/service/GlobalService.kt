/*
 * Shared helpers plus the central GlobalService contract: list-to-map conversions, a reflective
 * required-field check driven by CanNull and AutoGenerate, delete by id list, Alipay app and WAP
 * order strings, and entity service lookup through Spring. entityLinks and linkLists build class
 * trees of outgoing and incoming Link fields, rowLinks and rowLinkCount query the linked records,
 * and parseTableQuery turns both class trees into an AssociationTableQuery.
 */
package com.selderen.module.common.bottom.service

import com.alipay.api.AlipayClient
import com.alipay.api.domain.AlipayTradeAppPayModel
import com.alipay.api.domain.AlipayTradeWapPayModel
import com.alipay.api.request.AlipayTradeAppPayRequest
import com.alipay.api.request.AlipayTradeWapPayRequest
import com.alipay.api.response.AlipayTradeAppPayResponse
import com.alipay.api.response.AlipayTradeWapPayResponse
import com.google.common.base.Function
import com.selderen.module.common.alipay.enums.AliPayTradePayRequest
import com.selderen.module.common.alipay.enums.AliPayTradeWAPPayRequest
import com.selderen.module.common.alipay.enums.PayParamApp
import com.selderen.module.common.alipay.enums.PayParamWAP
import com.selderen.module.common.bottom.annotation.AutoGenerate
import com.selderen.module.common.bottom.controller.GlobalAdminDomainController
import com.selderen.module.common.bottom.entity.AdminUser
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.entity.po.LinkCount
import com.selderen.module.common.bottom.entity.po.LinkValue
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.bottom.mybatis.AssociationTable
import com.selderen.module.common.bottom.mybatis.AssociationTableQuery
import com.selderen.module.common.bottom.primaryKeyValue
import com.selderen.module.common.getIntro
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.mapper.Mapper
import com.selderen.module.common.utils.copyAttr
import com.selderen.utils.eachVal
import com.selderen.utils.getAllFieldsExtends
import java.io.File
import java.lang.reflect.Field
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import kotlin.reflect.KFunction
import org.apache.commons.beanutils.BeanUtils
import org.springframework.beans.factory.BeanFactory

/**
 * Token messages; each _TIP constant joins a message, the full-width comma and the re-login hint
 * at compile time.
 */
const val TOKEN_NAME = "用户令牌"
const val TOKEN_NO_FOND = "用户令牌已过期"
const val TOKEN_EXPIRE = "用户令牌已过期"
const val TOKEN_TIP_SPLIT = "，"
const val TOKEN_TIP = "需要重新登录"
const val TOKEN_NO_FOND_TIP = "$TOKEN_NO_FOND$TOKEN_TIP_SPLIT$TOKEN_TIP"
const val TOKEN_EXPIRE_TIP = "$TOKEN_EXPIRE$TOKEN_TIP_SPLIT$TOKEN_TIP"

/**
 * Keys entities by getId; when ids repeat, the later element replaces the earlier one.
 */
fun <T : Base> List<T>.toMapId() = this.toMap(Base::getId)

/**
 * Folds into one mutable map, casting the KFunction to a one-argument function. Example: items
 * with ids 1, 2, 1 give two entries, and key 1 maps to the third item.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Base, R> List<T>.toMap(func: KFunction<R>): Map<R, T> = this.fold(mutableMapOf<R, T>()) { r, t ->
    r.apply {
        this[(func as (T) -> R)(t)] = t
    }
}

/**
 * Same fold as the KFunction overload, keyed by a Guava Function's apply; duplicate keys also keep
 * the last element.
 */
fun <T : Base, R> List<T>.toMap(func: Function<T, R>): Map<R, T> = this.fold(mutableMapOf<R, T>()) { r, t ->
    r.apply {
        this[func.apply(t)] = t
    }
}

private inline fun <reified T : Base> databaseService(globalService: GlobalService): BaseService<T> =
        globalService.getService(T::class.java)

private inline fun <reified T : Base> GlobalService.dbService() =
        databaseService<T>(this)

fun Field.getCanNullClass(): CanNull? =
        this.getAnnotation(CanNull::class.java)

/**
 * A field without CanNull counts as not allowing null, and likewise below for empty strings.
 */
fun CanNull?.getAllow(): Boolean =
        this?.can ?: false

fun CanNull?.getEmptyStr(): Boolean =
        this?.emptyString ?: false

/**
 * 检查参数 检查非空
 */
fun <T : Base> T.paramNullCheck(): Map<Field, String> {
    // Returns each failing field with its required message; an empty map means every checked field
    // passed.
    var msg: MutableMap<Field, String> = mutableMapOf()
    //包括父类
    this::class.java.getAllFieldsExtends().filter {
        it.isAccessible = true
        !it.getCanNullClass().getAllow() && it.getAnnotation(AutoGenerate::class.java) == null
    }.forEach {
        val v = it[this]
        if (v == null) {
            msg[it] = "${it.getIntro()}参数必填"
        }
        // Only String fields without emptyString also fail on exactly ""; a blank value such as "
        // " passes.
        if (it.type == String::class.java && !it.getCanNullClass().getEmptyStr()) {
            //若为字符串,检测是否为空字符串
            if (v == "") {
                msg[it] = "${it.getIntro()}参数必填"
            }
        }
    }
    return msg
}

fun <T : Base> T.paramNullCheckThr() {
}

/**
 * Reads example once so the id IN criteria and the delete call share the same object.
 */
fun <T : Base> BaseService<T>.delete(id: Array<Long>, po: T): Int {
    val example = example
    example.createCriteria().andIn("id", id.toList())
    return delete(example, po)
}

/**
 * 调起app支付
 * @param p 支付参数,参见com.selderen.module.common.alipay.enums.AliPayTradePayRequest,Ali官网
 * @return 支付数据,用于返回app支付
 */
fun AlipayClient.aliPay(p: PayParamApp, aliRequest: AliPayTradePayRequest): String {
    // copyAttr runs with p, then aliRequest, as receiver and the SDK object as argument; the model
    // must be set as bizModel before sdkExecute so the signed string carries it.
    val request = AlipayTradeAppPayRequest()//创建API对应的request类
    val model = AlipayTradeAppPayModel()
    with(p) {
        copyAttr(model)
    }
    with(aliRequest) {
        copyAttr(request)
    }
    request.bizModel = model
    val response = sdkExecute(request) as AlipayTradeAppPayResponse//通过alipayClient调用API，获得对应的response类
    return response.body//就是orderString 可以直接给客户端请求，无需再做处理。
}

/**
 * 调起wap支付
 * @param p 支付参数,参见com.selderen.module.common.alipay.enums.AliPayTradeWAPPayRequest,Ali官网
 * @return 支付数据
 */
fun AlipayClient.aliPay(p: PayParamWAP, aliRequest: AliPayTradeWAPPayRequest): String {
    // Same steps as the app variant, with the WAP request and model classes.
    val request = AlipayTradeWapPayRequest()//创建API对应的request类
    val model = AlipayTradeWapPayModel()
    with(p) {
        copyAttr(model)
    }
    with(aliRequest) {
        copyAttr(request)
    }
    request.bizModel = model
    val response = sdkExecute(request) as AlipayTradeWapPayResponse//通过alipayClient调用API，获得对应的response类
    return response.body//就是orderString 可以直接给客户端请求，无需再做处理。
}

interface GlobalService {

    // 取得路由值
    val reqSource: SourceType

    fun <T : Base> getService(type: Class<T>): BaseService<T>

    fun getLoginUserId(request: HttpServletRequest, sourceExt: SourceType? = null): Long

    val request: HttpServletRequest

    val response: HttpServletResponse

    fun checkPrice(price: Float): Float

    fun <T : Base> exportExcel(list: List<T>): File

    val beanFactory: BeanFactory

    var globalAdminDomainCon: GlobalAdminDomainController

    // 获取登录用户的id
    val loginUserId: Long

    // 获取登录用户的id 如果没有则返回null
    val loginUserIdNull: Long?

    // 获取登录的管理员
    val loginAdminUser: AdminUser

    // 获取登录管理员的id
    val loginUserIdAdmin: Long

    // 按实体类名取得对应的 ServiceImpl bean
    fun <T : Base, S : BaseService<S>> getService(type: Class<T>, returnClass: Class<S>): S {
        // Bean name is the simple name with its first letter lowercased plus ServiceImpl, so
        // AdminUser becomes adminUserServiceImpl; getBean throws if no such bean of returnClass
        // exists.
        val name = type.simpleName
        return beanFactory.getBean(name.substring(0, 1).toLowerCase() + name.substring(1) + "ServiceImpl", returnClass)
    }

    fun <T> getServiceByTypeFix(service: Class<T>, fix: String = "Impl"): T

    fun <T : Base, V : Base> linkOne2One(po: T): Map<String, V>

    fun <T : Base, V : Base> linkOne2More(po: T): Map<String, List<V>>

    fun <T : Base, V : Base> linkOne2MoreSum(po: T): Map<Class<V>, Int>

    fun linkOne2One(po: Any): Map<String, *>

    fun linkOne2More(po: Any): Map<String, List<*>>

    fun linkOne2MoreSum(po: Any): Map<Class<*>, Int>

    fun urlResSet(urlResources: UrlResources, data: String)

    fun <T : Base> linkList(ins: Class<T>): Map<Class<*>, Field>

    /**
     * Collects, from every field (inherited included) of every entity in allEntity(), the Link
     * annotations whose value equals ins, with children from linkLists on that value.
     */
    fun <T : Base> linkLists(ins: Class<T>): List<LinkValue<*>> {
        var linkValue = listOf<LinkValue<*>>()
        globalAdminDomainCon.allEntity().forEach { (entity, _) ->
            (entity as Class<*>).getAllFieldsExtends().forEach { f ->
                f.isAccessible = true
                f.getAnnotation(Link::class.java)?.also { link ->
                    if (link.value == ins) {
                        linkValue += LinkValue(f, null, linkLists(link.value as Class<Base>), ins)
                    }
                }
            }
        }
        return linkValue
    }


    /**
     * 获取关联类（子类和父类）
     */
    fun <T : Base> entityLinks(
        clazz: Class<T>,
        linkValue: MutableList<LinkValue<*>> = mutableListOf(),
        repeatSet: MutableSet<LinkValue<*>> = hashSetOf()
    ): List<LinkValue<*>> {
        // True when no recorded link has the same field and type.
        fun LinkValue<*>.notRecorded(): Boolean {
            return repeatSet.none { it.field == field && it.type == type }
        }
        // Depth-first walk over outgoing Link fields; linkValue and repeatSet are passed down as
        // is, so every level adds to one list and one seen-set.
        clazz.getAllFieldsExtends().forEach { f ->
            f.isAccessible = true
            f.getAnnotation(Link::class.java)?.also { link ->
                val linkClass = link.value.java as Class<Base>
                val lv = LinkValue(f, type = linkClass)
                // The current class is recorded first, so links back to any seen class, or its
                // sub- or superclass, are skipped. Example: A links to B, B links to A; walking B,
                // the set holds A and the cycle stops.
                repeatSet.add(LinkValue(f, type = clazz))
                if (repeatSet.any { it.type.isAssignableFrom(linkClass) || linkClass.isAssignableFrom(it.type) }) {
                    // 已有可互相赋值的关联类型，跳过
                } else if (linkClass != clazz && lv.notRecorded()) {
                    repeatSet.add(lv)
                    // The recursive call returns a deduplicated copy of the shared list at that
                    // moment, so a child list also holds edges found before it.
                    linkValue.add(LinkValue(f, null, entityLinks(linkClass, linkValue, repeatSet), linkClass))
                }
            }
        }
        return linkValue.toSet().toList()
    }


    /**
     * 查询每行的关联数据
     */
    fun <T : Base> rowLinks(po: List<T>): List<LinkValue<*>> {
        // Empty input returns at once; otherwise the first row's class decides which Link fields
        // are examined for all rows.
        if (po.isEmpty()) {
            return listOf()
        }
        //关联数据
        var linkValue = listOf<LinkValue<*>>()
        po[0].javaClass.getAllFieldsExtends().forEach { f ->
            f.isAccessible = true
            f.getAnnotation(Link::class.java)?.also { link ->
                eachVal(po) { f.get(it) }.takeIf { it.isNotEmpty() }?.also { lsId ->
                    val linkClass = link.value.java as Class<Base>
                    // The rows' field values gathered by eachVal become ids for selectsByIds on
                    // the linked class's service; a field with no values is skipped.
                    getService(linkClass).also {
                        // 查询到的数据
                        val res = it.selectsByIds(lsId)
                        // A fetched row counts only if some input row's field equals its primary
                        // key; rowLinks(res) gives the next level and is recomputed for each kept
                        // row.
                        res.forEach child@{ r ->
                            //条件检索
                            val j = po.find { r.primaryKeyValue() == f.get(it) }
                            // 防止 加了注解但是查询不到的注解混入
                            j ?: return@child
                            linkValue += LinkValue(f, r, rowLinks(res), linkClass)
                        }
                    }
                }
            }
        }
        return linkValue
    }

    fun <T : Base> rowLinkCount(po: List<T>): List<LinkCount<*>> {
        if (po.isEmpty()) {
            return listOf()
        }
        //关联数据
        var linkValue = listOf<LinkCount<*>>()
        val p = po[0]
        // For each linked class and input row, builds a blank linked instance with the link field
        // set to the row's primary key and counts matches with selectCount.
        linkList(p.javaClass).forEach { linkClass, f ->
            val service = getService(linkClass as Class<Base>)
            po.forEach { t ->
                val id = t.primaryKeyValue()
                val nt = linkClass.newInstance()
                f.isAccessible = true
                BeanUtils.setProperty(nt, f.name, id)
                val count = service.selectCount(nt)
                // Only a count of exactly 1 loads a record, by the input row's id on the linked
                // service; 0 or 2 and more give null and no nested rows.
                val value: Base? = if (count == 1) service.selectByPrimaryKey(id) else null
                val row = value?.let {
                    rowLinkCount(listOf(it))
                }
                        ?: listOf()
                // Every row yields one LinkCount whatever the count; the primary key is cast to
                // Long.
                linkValue += LinkCount(f, value, count, row, id as Long)
            }
        }
        return linkValue
    }

    fun <T> getMapperArb(clazz: Class<T>): Mapper<T>

    fun getServiceArb(clazz: Class<*>): BaseService<*>

    /**
     * By default the outgoing tree comes from entityLinks(main) and the incoming tree from
     * linkLists(main).
     */
    fun <T : Base> parseTableQuery(main: Class<T>, to: List<LinkValue<*>> = entityLinks(main), from: List<LinkValue<*>> = linkLists(
        main
    )): AssociationTableQuery<T> {
        return AssociationTableQuery(main, pareAssociationTable(to), pareAssociationTable(from))
    }

    fun pareAssociationTable(lv: List<LinkValue<*>>): AssociationTable {

        // Mirrors a LinkValue tree: one list of node types and a parallel list of recursively
        // converted children.
        return AssociationTable(eachVal(lv) { it.type },
                eachVal(lv) { pareAssociationTable(it.children) }
        )
    }
}
