/*
 * A generic admin REST controller where one set of endpoints serves every entity table, selected
 * by the apiTableType path segment bound as Class<T>. Most endpoints hand that class to
 * globalSer.getService to get a BaseService<T>, then build an example or pass the bound entity to
 * it for paging, search, update, delete or Excel export. The permission annotation on apiTableType
 * sets the operation type per endpoint: reads use the default, while edits, deletes and exports
 * name UPDATE, DELETE or EXPORT. Two injected services are used only for column display rules and
 * between-condition field lists.
 */
package com.selderen.module.common.bottom.controller

import com.github.pagehelper.PageInfo
import com.selderen.core.json.FailException
import com.selderen.core.json.JsonResp
import com.selderen.core.mybatis.mapper.Paging
import com.selderen.module.common.classCalculatedAttribute
import com.selderen.module.common.databaseField
import com.selderen.module.common.bottom.EntityOperationPermissions
import com.selderen.module.common.bottom.getFieldIntro
import com.selderen.module.common.bottom.entity.AdminCustomColumn
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.CrudJurisdictionType
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.entity.po.BetweenTo
import com.selderen.module.common.bottom.entity.po.DomainField
import com.selderen.module.common.bottom.entity.po.EntityFieldsFind
import com.selderen.module.common.bottom.entity.po.EqualTo
import com.selderen.module.common.bottom.entity.po.FuzzyBase
import com.selderen.module.common.bottom.entity.po.LinkCount
import com.selderen.module.common.bottom.entity.po.LinkValue
import com.selderen.module.common.bottom.entity.po.QueryFieldParamList
import com.selderen.module.common.bottom.entity.po.Sort
import com.selderen.module.common.bottom.service.AdminCustomColumnService
import com.selderen.module.common.bottom.service.BaseService
import com.selderen.module.common.bottom.service.ConditionBetweenService
import com.selderen.module.common.mybatis.Link
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.url.SourceAuthority
import com.selderen.utils.EntityUtils
import com.selderen.utils.write

import java.util.Date

import javax.annotation.Resource

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

import unnamed.formatYMHHMS

/**
 * The {apiTableType:.*} pattern lets the table segment match any characters, dots included, and
 * every endpoint below receives that segment as its Class<T> argument.
 */
@RequestDescription("后台全局管理")
@RequestMapping("/global/admin/{apiTableType:.*}")
@RestController
@AutoMapping
@SourceAuthority(SourceType.ADMIN)
@EntityOperationPermissions
open class GlobalAdminController<T : Base> : BaseController() {

    /**
     * Used only by entityFieldsFind, to load the between-condition entries for an entity class.
     */
    @Autowired
    private lateinit var conditionBetweenSer: ConditionBetweenService

    /**
     * Backs the two column display rule endpoints, customColumn and customColumnUpdate.
     */
    @Resource
    private lateinit var adminCustomColumnSer: AdminCustomColumnService

    /**
     * Wraps the list so request binding can fill indexed properties such as pos[0] into one
     * object.
     */
    class AdminCustomColumns (
            var pos : MutableList<AdminCustomColumn> = mutableListOf()
    )

    @RequestDescription("查表条件查询")
    @RequestMapping
    fun selectAssociation(
            @RequestParam @EntityOperationPermissions apiTableType: Class<T>,
            filter : QueryFieldParamList
    ) = JsonResp.ok(globalSer.getService(apiTableType).selectAssociationExample(apiTableType, filter))


    @RequestDescription("查表条件查询")
    @RequestMapping
    fun selectAssociationPage(
            @RequestParam @EntityOperationPermissions apiTableType: Class<T>,
            filter : QueryFieldParamList,
            page: Paging
    ): JsonResp<PageInfo<T>> {
        /**
         * The service is resolved per request from the class, so T is fixed only by the
         * apiTableType argument.
         */
        val service: BaseService<T> = globalSer.getService(apiTableType)
        /**
         * startPage is called right before the query so that the paging it sets applies to that
         * select, and PageInfo then wraps the returned list.
         */
        service.startPage(page)
        return JsonResp.ok(PageInfo(service.selectAssociationExample(apiTableType, filter)))
    }

    @RequestDescription("实体类关联表")
    @RequestMapping
    fun allAssociatedForms(
            @RequestParam @EntityOperationPermissions apiTableType: Class<T>
    ) = JsonResp.ok(mapOf("entityLinks" to globalSer.entityLinks(apiTableType)))

    @RequestDescription("查询数据列显示规则")
    @RequestMapping
    fun customColumn(
            @RequestParam @EntityOperationPermissions apiTableType: Class<T>
    ) = JsonResp.ok(adminCustomColumnSer.select(AdminCustomColumn(apiTableType)))

    @RequestDescription("批量更新显示列")
    @RequestMapping
    fun customColumnUpdate(
            @RequestParam @EntityOperationPermissions apiTableType: Class<T>,
            ac: AdminCustomColumns
    ): JsonResp<Unit> {
        // apiTableType is used only for the permission check; the update is applied to whatever
        // rows ac.pos holds.
        adminCustomColumnSer.update(ac.pos)
        return JsonResp.ok(Unit)
    }

    /**
     * Keeps only the field intros whose name matches the first component of a between-condition
     * entry, in entry order; entries with no matching field are dropped, and repeated names give
     * repeated fields.
     */
    private fun entityFieldsFind(poClass: Class<T>): EntityFieldsFind {
        val puc = conditionBetweenSer.findByTypeAndPuc(poClass)
        val list = poClass.getFieldIntro()
        // Example: entries named [price, missing] against fields [id, price] give the second list
        // [price], while the first list is all fields.
        return EntityFieldsFind(list, puc.asSequence().mapNotNull { (name) ->
            list.firstOrNull { it.name == name }
        }.toList())
    }

    @RequestDescription("查询数据表列表数据")
    @RequestMapping
    fun selectByListViewData(
            @EntityOperationPermissions @PathVariable apiTableType: Class<T>
    ) = JsonResp.ok(entityFieldsFind(apiTableType))

    @RequestDescription("查询分页列表")
    @RequestMapping
    fun selectDataPage(
            @EntityOperationPermissions @PathVariable apiTableType: Class<T>,
            page: Paging,
            po: T,
            fb: FuzzyBase
    ) = globalSer.getService(apiTableType).selectBaseFieldJson(po, fb, page)


    @RequestDescription("查询分页列表-模糊查询，排序，分页")
    @RequestMapping
    fun searchVagueSortPage(
            @EntityOperationPermissions @PathVariable apiTableType: Class<T>,
            page: Paging,
            po: T,
            sort: Sort,
            equalTo: EqualTo,
            between: BetweenTo
    ): JsonResp<PageInfo<T>> {
        val service: BaseService<T> = globalSer.getService(apiTableType)
        val example = service.example
        val createCriteria = example.createCriteria()

        // Every condition goes into the single criteria made above, so the conditions combine with
        // AND; fields left null in po add nothing.
        for (field in po.databaseField()){
            field.isAccessible = true
            val value = field.get(po)
            if (value==null)continue
            // A field annotated with Link is always matched exactly against its string form,
            // whatever equalTo holds for it.
            if (field.getAnnotation(Link::class.java)!=null){
                createCriteria.andEqualTo(field.name,value.toString())
                continue
            }
            // Only an explicit true in equalTo gives exact matching; a missing or false entry
            // gives a contains match, so name="ab" becomes like '%ab%'.
            when(equalTo.equalTo[field.name]){
                true -> createCriteria.andEqualTo(field.name,value)
                else -> createCriteria.andLike(field.name,"%$value%")
            }
        }
        // Sort entries are applied in map iteration order; a true flag turns that column
        // descending, and false leaves the default ascending order.
        for ((sn,up) in sort.sort){
            val ol = example.orderBy(sn)
            if (up) ol.desc()
        }
        for ((name,b) in between.between){
            // Date bounds are formatted to text with formatYMHHMS before use, and any other type
            // is passed through unchanged.
            createCriteria.andBetween(name,
                    b.start.let{
                        when(it){
                            is Date -> it.formatYMHHMS()
                            else -> it
                        }
                    },
                    b.end.let{
                        when(it){
                            is Date -> it.formatYMHHMS()
                            else -> it
                        }
                    }
            )
        }
        return service.selectPageJSON(example,page)
    }

    @RequestDescription("根据主键查询单条记录")
    @RequestMapping
    fun selectById(
            @EntityOperationPermissions @PathVariable apiTableType: Class<T>,
            @RequestParam id: Long
    ) = JsonResp.ok(globalSer.getService(apiTableType).selectPKey(id))

    @RequestDescription("修改单条记录-忽略空值")
    @RequestMapping
    fun editNoNull(
            @EntityOperationPermissions(CrudJurisdictionType.UPDATE) @PathVariable apiTableType: Class<T>,
            po: T
    ): JsonResp<T> {
        // The selective update runs only when po carries an id; without one the call fails with
        // FailException instead.
        po.id?.let{
            globalSer.getService(apiTableType).updateByPrimaryKeySelective(po)
            return JsonResp.ok("修改完成", po)
        }
        throw FailException("修改记录主键不能为空")
    }

    @RequestDescription("修改/增加单条记录")
    @RequestMapping
    fun addOrUptById(
            @EntityOperationPermissions(CrudJurisdictionType.UPDATE) @PathVariable apiTableType: Class<T>,
            po: T
    ): JsonResp<T> {
        // The response echoes the same po instance that was passed to the service call.
        globalSer.getService(apiTableType).addPerhapsEditByIdDespiteNull(po)
        return JsonResp.ok("操作完成", po)
    }

    @RequestDescription("查询所有")
    @RequestMapping
    fun selectAll(
            @EntityOperationPermissions(CrudJurisdictionType.UPDATE) @PathVariable apiTableType: Class<T>
    ) = globalSer.getService(apiTableType).selectAllJson()

    @RequestDescription("删除所有")
    @RequestMapping
    fun deleteAll(
            @EntityOperationPermissions(CrudJurisdictionType.DELETE) @PathVariable apiTableType: Class<T>
    ): JsonResp<*> {
        val service: BaseService<T> = globalSer.getService(apiTableType)
        // No criteria are added to the example, so the delete is not narrowed by any condition.
        service.deleteByExample(service.example)
        return JsonResp.ok("删除完成")
    }

    @RequestDescription("根据主键删除")
    @RequestMapping
    fun deleteByIds(
            @EntityOperationPermissions(CrudJurisdictionType.DELETE) @PathVariable apiTableType: Class<T>,
            @RequestParam ids: Array<Long>
    ): JsonResp<*> {
        val service: BaseService<T> = globalSer.getService(apiTableType)
        return service.deleteIdsJson(ids)
    }

    @RequestDescription("计算实体类属性")
    @RequestMapping
    fun calculatedAttribute(
            @PathVariable apiTableType: Class<T>
    ): JsonResp<List<DomainField>> {
        return JsonResp.ok(apiTableType.classCalculatedAttribute())
    }

    @RequestDescription("全体模糊搜索(分页)")
    @RequestMapping
    fun populationSearch(
            @EntityOperationPermissions @PathVariable apiTableType: Class<T>,
            keyword : String? = null,
            page: Paging,
            sort : Sort
    ): JsonResp<PageInfo<T>> {
        val service: BaseService<T> = globalSer.getService(apiTableType)
        val example = service.example
        // With a null keyword no criteria are added, and the result is all rows, sorted and paged.
        if (keyword!= null) {
            // escape backslashes so the keyword matches them literally in the like pattern
            val escapedKeyword = keyword.replace("\\", "\\\\")
            val pattern = "%$escapedKeyword%"
            // Each database field gets its own OR group: the first builds the criteria and the
            // rest call example.or(), so fields name and title give (name like binary '%a%') or
            // (title like binary '%a%').
            apiTableType.databaseField().toList().forEachIndexed { i, f ->
                val criteria = if (i == 0) example.createCriteria() else example.or()
                // Column names come from converting the field name with javaToNamingHump, and the
                // binary comparison makes the match case-sensitive on MySQL.
                criteria.andCondition("${EntityUtils.javaToNamingHump(f.name)} like binary", pattern)
            }
        }
        // Same ordering rule as in searchVagueSortPage: a true flag sorts that column descending.
        for ((sn,up) in sort.sort){
            val ol = example.orderBy(sn)
            if (up) ol.desc()
        }
        return service.selectPageJSON(example,page)
    }


    @RequestDescription("导出包含ID的EXCEL")
    @RequestMapping
    fun exportExcelByIds(
            @EntityOperationPermissions(CrudJurisdictionType.EXPORT) @PathVariable apiTableType: Class<T>,
            id: Array<Long>
    ) {
        // Rows are loaded by the given ids, and exportExcel turns them into a file that is then
        // streamed as the response body.
        val list = globalSer.getService(apiTableType).selectsByIds(id)
        val file = globalSer.exportExcel(list)
        // The download name is the entity's simple class name with an .xls suffix.
        response.setHeader("Content-Disposition", "attachment; filename=" + apiTableType.simpleName + ".xls")
        response.characterEncoding = "utf-8"
        response.contentType = "multipart/form-data"
        val inputStream = file.inputStream()
        val os = response.outputStream
        // The finally block deletes the generated file and closes both streams even when the write
        // throws.
        try {
            os.write(inputStream)
        } finally {
            file.delete()
            os.close()
            inputStream.close()
        }
    }

    @RequestDescription("导出所有EXCEL")
    @RequestMapping
    fun exportExcelAll(
            @EntityOperationPermissions(CrudJurisdictionType.EXPORT) @PathVariable apiTableType: Class<T>
    ) {
        // Same export flow as exportExcelByIds, but over every row returned by selectAll.
        val list = globalSer.getService(apiTableType).selectAll()
        val file = globalSer.exportExcel(list)
        response.setHeader("Content-Disposition", "attachment; filename=" + apiTableType.simpleName + ".xls")
        response.characterEncoding = "utf-8"
        response.contentType = "multipart/form-data"
        val inputStream = file.inputStream()
        val os = response.outputStream
        try {
            os.write(inputStream)
        } finally {
            file.delete()
            os.close()
            inputStream.close()
        }
    }

    @RequestDescription("多行关联数据信息")
    @RequestMapping
    fun rowLinks(
            @PathVariable apiTableType: Class<T>,
            @RequestParam id: Array<Long>
    ): JsonResp<List<LinkValue<*>>> {
        // The rows for the ids are loaded first, and globalSer.rowLinks resolves the linked data
        // for those rows.
        val list = globalSer.getService(apiTableType).selectsByIds(id)
        return JsonResp.ok(globalSer.rowLinks(list))
    }

    @RequestDescription("其他表关联至多行数据信息(行数)")
    @RequestMapping
    fun rowLinkCount(
            @PathVariable apiTableType: Class<T>,
            @RequestParam id: Array<Long>
    ): JsonResp<List<LinkCount<*>>> {
        // Works like rowLinks, but globalSer.rowLinkCount returns counts of rows in other tables
        // that link to the selected rows.
        val list = globalSer.getService(apiTableType).selectsByIds(id)
        return JsonResp.ok(globalSer.rowLinkCount(list))
    }

}
