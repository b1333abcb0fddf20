package ml.alio.frame.common

/**
 * 取出字符串中的数字
 */
fun String.findNumber(): String = filter { it in '0'..'9' }
