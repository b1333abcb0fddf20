/*
 * Keeps the stored custom-column rows for an entity in step with the fields its classes actually
 * have. `check` builds a template row and loads the entity's existing rows. `columnStatusHandle`
 * walks every `AdminCustomColumnType` and emits `ColumnStatus` entries, where true means insert
 * and false means delete. `columnStatusClassify` expands those entries into rows grouped by
 * direction, and `check` applies them. `columnStatusHandle` mutates the passed `po` (type,
 * targetTable, generics) and gathers results into a list shared with its lambdas and recursive
 * calls. `update` instead replaces all rows of each `mainTable` with the given ones.
 */
package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.entity.AdminCustomColumn
import com.selderen.module.common.bottom.entity.Base
import com.selderen.module.common.bottom.entity.enums.AdminCustomColumnType
import com.selderen.module.common.bottom.entity.po.GenericClass
import com.selderen.module.common.bottom.mapper.AdminCustomColumnMapper
import com.selderen.utils.defVal
import com.selderen.utils.getAllFieldsExtends

interface AdminCustomColumnService: AdminCustomColumnMapper {

    /**
     * 全局服务
     */
    val globalSer: GlobalService

    /**
     * 更新(插入/删除), 处理自定义列
     *
     * @param pos 自定义列
     */
    fun update(pos: List<AdminCustomColumn>){
        // Rows are grouped by `mainTable`, and any group whose key is null is skipped by the
        // `continue` below.
        for ((k, v) in pos.groupBy {
            it.mainTable
        }){
            // A row carrying only `mainTable` is passed to `delete` before the group is inserted,
            // so the given list replaces that table's rows.
            delete(AdminCustomColumn(mainTable = k?: continue))
            for (i in v) i::hasShow.defVal(true)
            insertList(v)
        }
    }

    /**
     * 自定义列更新类型分类
     *
     * @param list 更新列状态临时实体类集合
     */
    fun columnStatusClassify(list: List<ColumnStatus>, po: AdminCustomColumn): Map<Boolean, List<AdminCustomColumn>> {
        // The fold starts with both keys present, so the result always holds true and false lists,
        // possibly empty; statuses true [a], true [b] and false [c] give {true=[a,b], false=[c]}.
        return list.fold(mapOf(true to listOf<AdminCustomColumn>(), false to listOf<AdminCustomColumn>())){ map, status ->
            map + (status.processingDirection to ((map[status.processingDirection] ?: listOf()) + status.toPersistence()))
        }
    }

    /**
     * 自定义列状态处理
     *
     * @param all              全部自定义字段列表
     * @param po               自定义列Po
     */
    @Suppress("UNCHECKED_CAST")
    fun columnStatusHandle(all: List<AdminCustomColumn>, po: AdminCustomColumn): List<ColumnStatus>{
        var ls = listOf<ColumnStatus>()
        AdminCustomColumnType.values().forEach { type ->
            po.type = type
            val entity = po.getCheckClass() as Class<Base>
            val pos = all.filter { it.type == type }
            val fields = entity.getAllFieldsExtends()

            // Fields without a row of this type become inserts, and rows of this type whose name
            // matches no field become deletes; fields {id,name} against rows {name,age} insert id
            // and delete age.
            val handleColumn = {
                po.copy().let { copy ->
                    fields.filter { field ->
                        pos.none { it.columnName == field.name }
                    }.forEach { field ->
                        ls = ls + ColumnStatus(type, listOf(field.name), true, copy)
                    }
                    pos.filter { pos ->
                        fields.none { it.name == pos.columnName }
                    }.forEach { pos ->
                        ls = ls + ColumnStatus(type, listOf(pos.columnName ?: return@forEach), false, copy)
                    }
                }
            }

            // For each linked object, its class is added as a generic on `po`, columns are
            // compared against the outer `entity` fields, and then all types are recursed with the
            // mutated `po`.
            val noSelf = {
                globalSer.entityLinks(entity).forEach {
                    po.addingGeneric(it::class.java)
                    handleColumn.invoke()
                    ls = ls + columnStatusHandle(all, po)
                }
                Unit
            }

            when (type) {
                AdminCustomColumnType.SELF -> {
                    // A `targetTable` already set, as `check` does, is kept; it is only filled
                    // when null.
                    if (po.targetTable == null) {
                        po.targetTable = GenericClass(entity)
                    }
                    handleColumn.invoke()
                }
                AdminCustomColumnType.SELF_LINK -> noSelf.invoke()
                AdminCustomColumnType.WEAK_LINK_COUNT -> {
                    // This type only adds rows, one per `linkList` entry whose value name has no
                    // row yet; it never deletes.
                    globalSer.linkList(entity).forEach { t, u ->
                        val copy = po.copy().apply {
                            addingGeneric(t)
                        }
                        pos.firstOrNull { it.columnName == u.name } ?: let {
                            ls = ls + ColumnStatus(type, listOf(u.name), true, copy)
                        }
                    }
                }
                AdminCustomColumnType.WEAK_LINK -> noSelf.invoke()
                AdminCustomColumnType.SEARCH -> noSelf.invoke()
                else -> {}
            }
        }
        return ls
    }

    /**
     * 检查
     *
     * @param entity 实体类 class
     */
    fun <T: Base> check(entity: Class<T>){
        // The template row points both `mainTable` and `targetTable` at `entity`.
        val customColumn = AdminCustomColumn(mainTable = entity, targetTable = GenericClass(entity))
        val list = select(AdminCustomColumn(mainTable = entity))
        columnStatusClassify(columnStatusHandle(list, customColumn), customColumn).forEach { (k, v) ->
            if (k) {
                // Inserts run as one batch and only when there is something to insert, while
                // deletes go row by row.
                if (v.isNotEmpty()) {
                    insertList(v)
                }
            } else {
                v.forEach {
                    delete(it)
                }
            }
        }
    }

    /**
     * 更新状态临时类
     *
     * @property type 实体类字段类型
     * @property lines 持久化字段列表
     * @property processingDirection 操作方向 true = 持久化/insert ; false = 删除/delete
     * @property pojo 持久化 Po
     */
    data class ColumnStatus(
        var type: AdminCustomColumnType,
        var lines: List<String>,
        var processingDirection: Boolean,
        var pojo: AdminCustomColumn
    ){
        /**
         * 转换为持久化Po集合
         *
         * @return 转换持久化Po集合
         */
        fun toPersistence(): List<AdminCustomColumn> {
            var ls = listOf<AdminCustomColumn>()
            lines.forEach {
                // Each line yields its own copy of `pojo`, with `hasShow` true for inserts and
                // null for deletes.
                ls = ls + pojo.copy(
                    columnName = it,
                    hasShow = if (processingDirection) true else null,
                    type = type
                )
            }
            return ls
        }
    }

}
