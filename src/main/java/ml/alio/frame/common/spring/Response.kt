package ml.alio.frame.common.spring

import java.io.File
import java.net.URLEncoder
import javax.servlet.http.HttpServletResponse

/**
 * 以附件形式下载文件
 */
fun HttpServletResponse.download(file: File) {
    val name = URLEncoder.encode(file.name, "UTF-8").replace("+", "%20")
    contentType = "application/octet-stream"
    setHeader("Content-Disposition", "attachment;filename=$name")
    setContentLengthLong(file.length())
    val out = outputStream
    file.inputStream().use { it.copyTo(out) }
    out.flush()
}
