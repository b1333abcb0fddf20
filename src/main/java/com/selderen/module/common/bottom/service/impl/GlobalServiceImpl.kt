/*
 * Acts as a Spring service for several shared tasks: looking up mapper and service beans by naming
 * convention, finding the logged-in user from the token on the current thread's request, exporting
 * entity lists to a temporary Excel workbook, checking prices, and following @Link-annotated id
 * fields between entities. The login getters all read the request from ServletThreadLocal and go
 * through getLoginUserId, which turns the token into a user id via UserTokenService. The admin
 * getters force the ADMIN source, and loginAdminUser then loads that id through AdminUserService.
 * Link resolution calls getServiceArb, so every linked type needs a service bean named after it.
 */
package com.selderen.module.common.bottom.service.impl

import com.selderen.core.json.FailException
import com.selderen.core.json.LoginExpiredException
import com.selderen.core.json.ParameterException
import com.selderen.core.json.ServletThreadLocal
import com.selderen.module.common.bottom.controller.GlobalAdminDomainController
import com.selderen.module.common.bottom.entity.AdminUser
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.module.common.bottom.service.AdminUserService
import com.selderen.module.common.bottom.service.BaseService
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.UserTokenService
import com.selderen.module.common.bottom.getIntro
import com.selderen.module.common.bottom.toDaoString
import com.selderen.module.common.config.Config
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.mapper.Mapper
import com.selderen.module.common.utils.getBeanLastName
import com.selderen.utils.EntityUtils
import com.selderen.utils.annotation
import com.selderen.utils.forEach
import com.selderen.utils.allFieldsExtends
import com.selderen.utils.toFixed

import java.io.File
import java.lang.reflect.Field

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import jxl.CellView
import jxl.Workbook
import jxl.write.Label

import org.apache.commons.lang3.StringUtils
import org.springframework.beans.factory.BeanFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class GlobalServiceImpl : GlobalService {

    @Autowired
    private lateinit var userTokenService: UserTokenService

    @Autowired
    override lateinit var beanFactory: BeanFactory

    @Autowired
    private lateinit var config: Config

    @Autowired
    private lateinit var adminUserSer: AdminUserService

    @Autowired
    override lateinit var globalAdminDomainCon: GlobalAdminDomainController

    /**
     * A value starting with "/" is taken as a path: it is stored as uri and prefixed with the
     * configured api host, so "/img/a.png" becomes apiHost + "/img/a.png". Any other value is
     * stored as the full url unchanged, while host is set to apiHost in both cases.
     */
    override fun urlResSet(urlResources: UrlResources, data: String) {
        urlResources.host = config.apiHost
        if (data.startsWith("/")) {
            urlResources.uri = data
            urlResources.url = urlResources.host + urlResources.uri
        } else {
            urlResources.url = data
        }
    }

    /**
     * The bean name is the simple class name with its first letter lowered, plus "Mapper", so
     * UserToken resolves to "userTokenMapper". An empty simple name makes substring throw, and the
     * cast to Mapper<T> is unchecked.
     */
    override fun <T> getMapperArb(clazz: Class<T>): Mapper<T> {
        val name = clazz.simpleName
        return this.beanFactory.getBean("${name.substring(0, 1).toLowerCase()}${name.substring(1)}Mapper", Mapper::class.java) as Mapper<T>
    }

    /**
     * Uses the same naming rule with the suffix "ServiceImpl", so AdminUser resolves to
     * "adminUserServiceImpl". getBean fails when no BaseService bean has that name.
     */
    override fun getServiceArb(clazz: Class<*>): BaseService<*> {
        val name = clazz.simpleName
        return this.beanFactory.getBean("${name.substring(0, 1).toLowerCase()}${name.substring(1)}ServiceImpl", BaseService::class.java)
    }

    override fun <T : Base> getService(type: Class<T>): BaseService<T> {
        return getServiceArb(type) as BaseService<T>
    }

    override fun <T> getServiceByTypeFix(service: Class<T>, fix: String): T {
        return beanFactory.getBeanLastName(service, fix)
    }

    /**
     * Fetched on every access, so it is the request bound to the calling thread and needs
     * ServletThreadLocal to have been filled for that thread.
     */
    override val request: HttpServletRequest
        get() {
            return ServletThreadLocal.getRequest()
        }

    override val response: HttpServletResponse
        get() {
            return ServletThreadLocal.getResponse()
        }

    override val loginUserId: Long
        get() {
            return getLoginUserId(request)
        }

    /**
     * Any exception from the lookup, including LoginExpiredException for a missing or unknown
     * token, becomes null, so callers can treat login as optional.
     */
    override val loginUserIdNull: Long?
        get() {
            return try {
                loginUserId
            } catch (e: Exception) {
                null
            }
        }

    override val loginUserIdAdmin: Long
        get() {
            return getLoginUserId(request, SourceType.ADMIN)
        }



    override val loginAdminUser: AdminUser
        get() {
            return adminUserSer.selectPKey(loginUserIdAdmin)
        }

    /**
     * Missing tokens and tokens the token service rejects both raise the same
     * LoginExpiredException, so the client sees one expiry message. A user id that cannot be
     * parsed as a Long is reported as a generic FailException instead.
     */
    override fun getLoginUserId(request: HttpServletRequest, sourceExt: SourceType?): Long {
        // 赋值与初始化
        val source = SourceType.sourceInit(request, sourceExt)
        // token检查
        val token = SourceType.getToken(request, source)
        if (StringUtils.isBlank(token)) {
            throw LoginExpiredException("用户令牌已过期，需要重新登录")
        }
        val userId = userTokenService.checkToken(token, source)
        if (StringUtils.isBlank(userId)) {
            throw LoginExpiredException("用户令牌已过期，需要重新登录")
        }
        try {
            return userId.toLong()
        } catch (e: Exception) {
            throw FailException("服务器出错了")
        }
    }

    /**
     * Rows are split into sheets of at most 3000 entities. For 7000 items, 7000 / 3000 = 2 full
     * sheets cover 0–3000 and 3000–6000, and the remainder 7000 % 3000 = 1000 adds a third sheet
     * for 6000–7000. An empty list makes neither call, so a workbook with no sheets is written.
     */
    override fun <T : Base> exportExcel(list: List<T>): File {
        val pageSize = 3000
        val file = createTempFile(System.currentTimeMillis().toString(), ".xls")
        val book = Workbook.createWorkbook(file)
        var pageStart = 0

        // The closure reads and then advances the shared pageStart, so calls must follow page
        // order. Each sheet is created at index 0, so later pages sit before earlier ones in the
        // workbook.
        fun addSheet(end: Int = list.size) {
            val sheet = book.createSheet("ID($pageStart)--($end)", 0)
            val cellView = CellView()
            cellView.setAutosize(true)
            // Header labels come from list[0], with a fixed placeholder when no intro exists.
            // Columns line up only if getEntityAttrMap returns attributes in the same order for
            // every entity.
            EntityUtils.getEntityAttrMap(list[0], true, false).entries.forEachIndexed { i, c ->
                sheet.setColumnView(0, cellView)
                sheet.addCell(Label(i, 0, list[0].getIntro(c.key)?.value
                        ?: "未知意义"))
            }
            list.subList(pageStart, end).forEachIndexed { i, base ->
                EntityUtils.getEntityAttrMap(base, true, false).entries.forEachIndexed { j, c ->
                    sheet.setColumnView(i + 1, cellView)
                    // Data rows start at row 1, below the header, and null values become empty
                    // cells.
                    sheet.addCell(Label(j, i + 1, c.value?.let { it.toDaoString() } ?: ""))
                }
            }
            pageStart = end;
        }
        forEach(list.size / pageSize) {
            addSheet(pageStart + pageSize)
        }
        if (list.size % pageSize != 0)
            addSheet()

        // The workbook must be written before it is closed. The returned temp file is left for the
        // caller to use and remove.
        book.write()
        book.close()
        return file
    }

    /**
     * Values that are zero or negative after toFixed are rejected, so a positive price that rounds
     * down to 0 fails as well.
     */
    override fun checkPrice(price: Float): Float {
        val lastPrice = price.toFixed()
        if (lastPrice <= 0) {
            throw ParameterException("金额保留两位后需大于￥0")
        }
        return lastPrice
    }

    override val reqSource: SourceType
        get() = SourceType.parse(request)

    override fun <T : Base> linkList(ins: Class<T>): Map<Class<*>, Field> {
        return this.globalAdminDomainCon.allEntity().keys.mapNotNull { entity ->
            val newInstance = entity.newInstance()
            if (newInstance is Base)
                entity.allFieldsExtends.mapNotNull { field ->
                    field.isAccessible = true
                    field.getAnnotation(Link::class.java)?.run {
                        return@mapNotNull if (this.value.java == ins) Pair(newInstance.javaClass, field) else null
                    }
                    null
                }.toMap()
            else
                null
        }.fold(mapOf()) { t, u ->
            t + u
        }
    }

    /**
     * Every pair is keyed by ins itself, so the result holds at most one entry, the last matching
     * field found.
     */
    fun linkList2(ins: Class<*>): Map<Class<*>, Field> {
        return this.globalAdminDomainCon.allEntity().keys.mapNotNull { entity ->
            entity.allFieldsExtends.mapNotNull { field ->
                field.isAccessible = true
                field.annotation(Link::class.java)?.run {
                    if (this.value.java == ins) Pair(this.value.java, field) else null
                }
            }.toMap()
        }.fold(mapOf()) { t, u ->
            t + u
        }
    }

    override fun linkOne2One(po: Any): Map<String, Any> {
        return po.javaClass.allFieldsExtends.mapNotNull { field ->
            field.isAccessible = true
            field.annotation(Link::class.java)?.run {
                // Each set @Link field is read as a Long and then loaded by primary key through the
                // service of the linked type; an unset one is left out.
                (field.get(po) as Long?)?.let { Pair(field.name, getServiceArb(this.value.java).selectPKey(it)) }
            }
        }.toMap()
    }

    /**
     * Works like the untyped overload but calls getService and casts unchecked to V.
     * return@forEach skips only the current field when its id is null.
     */
    override fun <T : Base, V : Base> linkOne2One(po: T): Map<String, V> {
        val map = mutableMapOf<String, V>()
        po.javaClass.allFieldsExtends.forEach { field ->
            field.isAccessible = true
            field.annotation(Link::class.java)?.run {
                val value = field.get(po) as Long? ?: return@forEach
                map[field.name] = getService(this.value.java as Class<Base>).selectPKey(value) as V
            }
        }
        return map
    }

    override fun linkOne2More(po: Any): Map<String, List<*>> {
        return mapOf()
    }

    override fun linkOne2MoreSum(po: Any): Map<Class<*>, Int> {
        TODO("not implemented")
    }

    override fun <T : Base, V : Base> linkOne2More(po: T): Map<String, List<V>> {
        TODO("not implemented")
    }

    override fun <T : Base, V : Base> linkOne2MoreSum(po: T): Map<Class<V>, Int> {
        TODO("not implemented")
    }


}
