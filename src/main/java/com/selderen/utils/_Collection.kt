package com.selderen.utils

/**逐个取值，结果为 null 的跳过（常用于收集外键再批量查询）*/
fun <T, R : Any> Iterable<T>.eachVal(body: (T) -> R?): List<R> = mapNotNull(body)

/**函数形式的 eachVal*/
fun <T, R : Any> eachVal(list: List<T>, body: (T) -> R?): List<R> = list.mapNotNull(body)

/**去掉 null 元素*/
fun <T : Any> List<T?>.notNULL(): List<T> = filterNotNull()
