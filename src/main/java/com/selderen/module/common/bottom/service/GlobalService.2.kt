package com.selderen.module.common.bottom.service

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
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.mybatis.mapper.Mapper
import com.selderen.utils.eachVal
import com.selderen.utils.getAllFieldsExtends
import org.apache.commons.beanutils.BeanUtils
import org.springframework.beans.factory.BeanFactory
import java.io.File
import java.lang.reflect.Field
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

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
        val name = type.simpleName
        // Bean name is the entity's simple name with its first letter lower-cased plus
        // "ServiceImpl"; for entity class OrderItem this looks up bean "orderItemServiceImpl". An
        // empty simple name, as for an anonymous class, makes substring(0, 1) throw.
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

    fun <T : Base> linkLists(ins: Class<T>): List<LinkValue<*>> {
        var linkValue = listOf<LinkValue<*>>()
        // Every known entity is scanned for fields linking to ins; each match recurses on the link
        // target.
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
        // Despite its name, this returns true when no recorded link has the same field and type.
        fun LinkValue<*>.contains(): Boolean {
            return repeatSet.none { it.field == field && it.type == type }
        }
        clazz.getAllFieldsExtends().forEach { f ->
            f.isAccessible = true
            f.getAnnotation(Link::class.java)?.also { link ->
                val linkClass = link.value.java as Class<Base>
                val lv = LinkValue(f, type = linkClass)
                // The owning class is recorded before the check, so a link back to an already
                // visited class is not followed again.
                repeatSet.add(LinkValue(f, type = clazz))
                // If any recorded type is assignable to or from the linked class, the field is
                // skipped; this stops recursion between parent and child entity types.
                if (repeatSet.any { it.type.isAssignableFrom(linkClass) || linkClass.isAssignableFrom(it.type) }) {
                    // 已有可互相赋值的关联类型，跳过
                } else if (linkClass != clazz && lv.contains()) {
                    repeatSet.add(lv)
                    // The shared list and set are passed down, so nested results also land in the
                    // top-level list; the toSet at the end drops the duplicates this adds.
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
        // An empty list returns at once, since po[0] below would throw.
        if (po.isEmpty()) {
            return listOf()
        }
        //关联数据
        var linkValue = listOf<LinkValue<*>>()
        // Only the first row's class is scanned, so every row in the list is expected to be of
        // that class.
        po[0].javaClass.getAllFieldsExtends().forEach { f ->
            f.isAccessible = true
            f.getAnnotation(Link::class.java)?.also { link ->
                eachVal(po) { f.get(it) }.takeIf { it.isNotEmpty() }?.also { lsId ->
                    val linkClass = link.value.java as Class<Base>
                    getService(linkClass).also {
                        // 查询到的数据
                        val res = it.selectsByIds(lsId)
                        res.forEach child@{ r ->
                            //条件检索
                            val j = po.find { primaryKeyValue(r) == f.get(it) }
                            // 防止 加了注解但是查询不到的注解混入
                            j ?: return@child
                            // Every linked row found recurses over the whole result list, so the
                            // same child links are computed again for each matched row.
                            linkValue += LinkValue(f, r, rowLinks(res), linkClass)
                        }
                    }
                }
            }
        }
        return linkValue
    }

    fun <T : Base> rowLinkCount(po: List<T>): List<LinkCount<*>> {
        // An empty list returns at once, since po[0] below would throw.
        if (po.isEmpty()) {
            return listOf()
        }
        //关联数据
        var linkValue = listOf<LinkCount<*>>()
        val p = po[0]
        linkList(p.javaClass).forEach { linkClass, f ->
            val service = getService(linkClass as Class<Base>)
            po.forEach { t ->
                val id = primaryKeyValue(t)
                val nt = linkClass.newInstance()
                f.isAccessible = true
                // A probe instance with only the link field set to this row's key serves as the
                // count condition.
                BeanUtils.setProperty(nt, f.name, id)
                val count = service.selectCount(nt)
                // The linked row is loaded and searched further only when exactly one row matches;
                // zero or several give a null value with just the count.
                val value: Base? = if (count == 1) service.selectByPrimaryKey(id) as Base? else null
                val row = value?.let {
                    rowLinkCount(listOf(it))
                }
                        ?: listOf()
                // The key is cast to Long, so this throws for entities whose primary key is of
                // another type.
                linkValue += LinkCount(f, value, count, row, id as Long)
            }
        }
        return linkValue
    }

    fun <T> getMapperArb(clazz: Class<T>): Mapper<T>

    fun getServiceArb(clazz: Class<*>): BaseService<*>

    /**
     * By default, to holds the links leaving main and from holds the links pointing at it.
     */
    fun <T : Base> parseTableQuery(main: Class<T>, to: List<LinkValue<*>> = entityLinks(main), from: List<LinkValue<*>> = linkLists(
        main
    )): AssociationTableQuery<T> {
        return AssociationTableQuery(main, pareAssociationTable(to), pareAssociationTable(from))
    }

    fun pareAssociationTable(lv: List<LinkValue<*>>): AssociationTable {

        return AssociationTable(eachVal(lv) { it.type },
                eachVal(lv) { pareAssociationTable(it.children) }
        )
    }
}
