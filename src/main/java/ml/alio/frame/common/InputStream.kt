package ml.alio.frame.common

import java.io.InputStream

/**
 * 以 UTF-8 读出流的全部文本
 */
fun InputStream.readText(): String = bufferedReader(Charsets.UTF_8).readText()
