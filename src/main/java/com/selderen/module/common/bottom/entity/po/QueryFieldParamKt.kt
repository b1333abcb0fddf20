@file:JvmName("QueryFieldParamKt")

package com.selderen.module.common.bottom.entity.po

import com.selderen.utils.NamedAfterUtil
import com.selderen.utils.toClassString

// Each name has the form "Class[:Class...]::field"; the param value is matched on that field.
fun List<QueryFieldParam>.toQueryField(): List<QueryField> {
    var ls = listOf<QueryField>()
    fun add(
        next: String,
        value: Pair<String, String>,
        qf: List<QueryField> = ls
    ): List<QueryField> {
        val field = qf.firstOrNull { toClassString(it.clazz) == next }
        return Class.forName(next).let {
            if (field == null) {
                qf + QueryField(it, mapOf(value))
            } else {
                field.field = field.field + mapOf(value)
                qf
            }
        }
    }

    fun addAll(
        next: List<String>,
        value: Pair<String, String>
    ) = next.forEach {
        ls = add(it, value)
    }
    forEach {
        it.name.split("::").let { s ->
            addAll(s[0].split(":"), s[1] to it.value)
        }
    }
    return ls
}

// Conditions on table.column are joined with AND; the value is quoted as an SQL string.
fun List<QueryField>.toSQL(fix: String = ""): String {
    var sql = ""
    forEach {
        val fixAll = fix + NamedAfterUtil.humpToUnderline(it.clazz.simpleName)
        it.field.forEach { (k, v) ->
            sql += "${if (sql.isEmpty()) "" else " AND "}$fixAll.${NamedAfterUtil.humpToUnderline(k)} like '%${v.replace("\\", "\\\\").replace("'", "''")}%'"
        }
        sql += it.children.toSQL(fixAll)
    }
    return sql
}
