package ml.alio.frame.common.spring

import java.io.File

/**
 * 新建临时文件，JVM 退出时删除
 */
fun tempFile(): File = File.createTempFile("tmp", null).apply { deleteOnExit() }
