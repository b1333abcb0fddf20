@file:JvmName("QueryFieldParamKt")

package com.selderen.module.common.bottom.entity.po

import com.selderen.utils.toClassString

// Each name has the form "Class[:Class...]::value".
fun List<QueryFieldParam>.toQueryField(): List<QueryField> {
    var ls = listOf<QueryField>()
    fun add(
        next: String,
        value: String,
        qf: List<QueryField> = ls
    ): List<QueryField> {
        val field = qf.firstOrNull { toClassString(it.clazz) == next }
        return Class.forName(next).let {
            if (field == null) {
                qf + QueryField(it, mapOf(next to value))
            } else {
                field.field = field.field + mapOf(next to value)
                qf
            }
        }
    }

    fun addAll(
        next: List<String>,
        value: String
    ) = next.forEach {
        ls = add(it, value)
    }
    forEach {
        it.name.split("::").let { s ->
            addAll(s[0].split(":"), s[1])
        }
    }
    return ls
}

fun List<QueryField>.toSQL(fix: String = ""): String {
    var sql = ""
    forEach {
        val fixAll = fix + it.clazz.name
        it.field.forEach { (k, v) ->
            sql += "$fixAll.$k= like %$v%"
        }
        sql += it.children.toSQL(fixAll)
    }
    return sql
}
