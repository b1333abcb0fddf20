package com.selderen.module.common.bottom.mybatis

import com.selderen.module.common.bottom.primaryKeyField
import com.selderen.module.common.linkType
import com.selderen.module.common.mybatis.Link
import com.selderen.utils.NamedAfterUtil
import com.selderen.utils.allFieldsExtends
import com.selderen.utils.eachVal
import com.selderen.utils.takeBack
import java.lang.reflect.Field

/**
 * Desc: 多表查询工具
 *
 */
object MultiTableQueryUtils{
    /**
     * Each table's own join is added to sql only after its children's joins, so child fragments
     * come first until generateBaseSQL reverses the list.
     */
    private fun <V> Class<V>.joinSQL(to: AssociationTable, isMain: Boolean = true, sql: MutableList<String> = mutableListOf()):List<String> {
        sql += to.table.eachVal {
            fun pick(just: Boolean = true) = if (isMain.takeBack(just)) it else this@joinSQL

            // When isMain is false, joins are written against the child table rather than the
            // field's declaring class.
            val temp = pick().toLinkField(pick(false)).joinSQLAll(this@joinSQL, if (isMain) null else it)
            to.children.forEach { c -> //将子表结果归集
                sql.addAll(pick(false).joinSQL(c, isMain))
            }
            temp
        }
        
        return sql
    }
    
    /**
     * 把关联字段拼成以空格分隔的 LEFT JOIN 片段, toTable 为空时使用字段声明所在的表
     */
    fun <V> List<Field>.joinSQLAll(link: Class<V>, toTable: Class<*>? = null) = joinSQL(link, toTable).joinToString(" ")
    
    // 模板: LEFT JOIN 表名 别名 ON 字段所属的表.字段 = 被关联表.主键; 同一表再次关联时别名为 表名_序号
    private fun <V> List<Field>.joinSQL(link: Class<V>, toTable: Class<*>? = null) = foldIndexed(listOf<String>()) { i, acc: List<String>, field ->
        val inTable = toTable ?: field.declaringClass
        val alias = inTable.jpaName + if (i == 0) "" else "_$i"
        // If toTable is null, the join target is the field's own declaring table, and its field is
        // matched on the primary key of link; otherwise link's field is matched on toTable's key.
        // The key is looked up on link as a class, not on the Class object itself.
        acc + ("LEFT JOIN ${inTable.jpaName} $alias " +
                "ON ${if (toTable == null) alias else link.jpaName}.${field.jpaName} = " +
                "${if (toTable == null) link.jpaName else alias}.${(link as Class<Any>).primaryKeyField()?.name}")
    }
    
    /**
     * 总转换
     */
    fun <T> generateBaseSQL(at: AssociationTableQuery<T>): String {
        // Reversing the list puts each parent join ahead of the joins that depend on it; a join
        // reached through several children is written once.
        val from = at.main.joinSQL(to = at.to, isMain = false).reversed().distinct().joinToString(" ")
        val to = at.main.joinSQL(to = at.from).reversed().distinct().joinToString(" ")
        // The joins built from at.from come before the joins built from at.to; they follow the
        // caller's FROM of the main table.
        return " $to $from "
    }
    
    /**
     * Only fields whose Link annotation has a linkType equal to link are kept. Unannotated fields
     * are skipped, but every field is still made accessible.
     */
    private fun <T, V> Class<T>.toLinkField(link: Class<V>): List<Field> = allFieldsExtends.fold(listOf<Field>()) { acc, f ->
        f.isAccessible = true
        val annotation = f.getAnnotation(Link::class.java)
        if (annotation?.linkType == link) acc + f else {
            acc
        }
    }
    
    private val <T> Class<T>.jpaName
        get() = NamedAfterUtil.humpToUnderline(simpleName)
    private val Field.jpaName
        get() = NamedAfterUtil.humpToUnderline(name)
    
}
