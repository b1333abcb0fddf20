package ml.alio.frame.common

import kotlin.random.Random

private const val MERGE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

/**
 * 大写字母与数字组成的随机码
 */
fun randomMerge(length: Int = 12): String =
    String(CharArray(length) { MERGE_CHARS[Random.nextInt(MERGE_CHARS.length)] })
