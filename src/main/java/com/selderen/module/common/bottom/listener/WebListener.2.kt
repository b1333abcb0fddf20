package com.selderen.module.common.bottom.listener

import java.util.Enumeration

@Suppress("SpellCheckingInspection")
internal fun <T> Enumeration<T>.forEach(body:(each: T)->Unit){
    // Drains the enumeration; a second call on the same instance sees nothing.
    while (this.hasMoreElements()){
        body(nextElement())
    }
}

/**
 * 文件夹分隔符
 */
internal const val SEPARATOR = "/"
//内部文件
internal const val WEB_INF = "WEB-INF"
//静态文件
internal const val STATIC = "static"


/**
 * Adds the separator only when missing, so "a" and "a/" both become "a/" and it is never doubled.
 */
internal fun String.existPush(separator:String): String {
    return if (this.endsWith(separator))
        this
    else this+separator
}
