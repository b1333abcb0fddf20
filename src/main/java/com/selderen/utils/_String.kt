package com.selderen.utils

/**null 或空白*/
val String?.blank: Boolean
    @JvmName("blank") get() = isNullOrBlank()

/**null 或空白（函数形式）*/
fun String?.getBlank(): Boolean = isNullOrBlank()

/**首字母小写*/
fun String.firstLowercase(): String = if (isEmpty()) this else this[0].lowercaseChar() + substring(1)
