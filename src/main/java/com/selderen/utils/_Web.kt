package com.selderen.utils

import java.io.InputStream
import java.io.OutputStream
import javax.servlet.http.HttpServletRequest

/**读取 cookie 值，没有时为 null*/
fun HttpServletRequest.getCookieValue(name: String): String? = cookies?.firstOrNull { it.name == name }?.value

/**客户端 IP：X-Forwarded-For 第一个，其次 X-Real-IP，最后 remoteAddr*/
fun HttpServletRequest.requestIpAddress(): String {
    val forwarded = getHeader("X-Forwarded-For")?.split(",")?.first()?.trim()
    if (!forwarded.isNullOrBlank() && !forwarded.equals("unknown", true)) return forwarded
    val realIp = getHeader("X-Real-IP")
    if (!realIp.isNullOrBlank() && !realIp.equals("unknown", true)) return realIp.trim()
    return remoteAddr
}

/**把输入流全部写入输出流*/
fun OutputStream.write(input: InputStream) {
    input.copyTo(this)
}
