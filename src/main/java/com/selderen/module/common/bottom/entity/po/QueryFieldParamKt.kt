@file:JvmName("QueryFieldParamKt")

package com.selderen.module.common.bottom.entity.po

import com.selderen.utils.NamedAfterUtil
import com.selderen.utils.toClassString

// Each name has the form "Class[:Class...]::field"; each further class is a child of the one
// before it, and the param value is matched on that field of the last class.
fun List<QueryFieldParam>.toQueryField(): List<QueryField> {
    var ls = listOf<QueryField>()
    fun add(
        next: List<String>,
        value: Pair<String, String>,
        qf: List<QueryField> = ls
    ): List<QueryField> {
        // An existing node for the class is reused, so params sharing a path merge into one tree.
        val existing = qf.firstOrNull { toClassString(it.clazz) == next[0] }
        return Class.forName(next[0]).let {
            val child = existing ?: QueryField(it)
            if (next.size > 1) {
                child.children = add(next.drop(1), value, child.children)
            } else {
                // A repeated field name keeps only the last value.
                child.field = child.field + mapOf(value)
            }
            // Existing nodes change in place, so only a new node is appended.
            if (existing == null) qf + child else qf
        }
    }

    forEach {
        // A name without "::" fails on s[1]; an unknown class fails in Class.forName.
        it.name.split("::").let { s ->
            ls = add(s[0].split(":"), s[1] to it.value)
        }
    }
    return ls
}

// Conditions on table.column are joined with AND; the value is quoted as an SQL string. A
// child's conditions name its own table, which the association query joins under that name.
fun List<QueryField>.toSQL(fix: String = ""): String {
    var sql = ""
    forEach {
        val table = fix + NamedAfterUtil.humpToUnderline(it.clazz.simpleName)
        it.field.forEach { (k, v) ->
            sql += "${if (sql.isEmpty()) "" else " AND "}$table.${NamedAfterUtil.humpToUnderline(k)} like '%${v.replace("\\", "\\\\").replace("'", "''")}%'"
        }
        val children = it.children.toSQL(fix)
        // An empty child list adds nothing, so no stray AND.
        if (children.isNotEmpty()) sql += "${if (sql.isEmpty()) "" else " AND "}$children"
    }
    return sql
}
