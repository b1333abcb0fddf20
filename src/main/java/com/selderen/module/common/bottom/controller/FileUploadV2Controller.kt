/*
 * Fills host and the full url on stored resources, walking collections and arrays recursively.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.utils.URLUtils
import org.springframework.stereotype.Controller

/**
 * 补全存储的资源引用：域名取 config.apiHost，完整地址为域名加URI
 */
@Controller
class FileUploadV2Controller : BaseController() {

    /** 补全一个资源；没有URI时保留原有的完整地址 */
    fun <T : UrlResources> fill(res: T): T = res.apply {
        host = config.apiHost
        // host is always overwritten; url changes only when uri is non-null.
        uri?.let { url = URLUtils.urlMosaic(host, it) }
    }

    /** 补全资源，或资源的集合、数组，返回同一个对象（调用处可按其实际类型接收） */
    @Suppress("UNCHECKED_CAST")
    fun <T, R : T> fillF(t: T): R {
        when (t) {
            is UrlResources -> fill(t)
            is Iterable<*> -> t.forEach { fillF<Any?, Any?>(it) }
            is Array<*> -> t.forEach { fillF<Any?, Any?>(it) }
        }
        // Unchecked cast; null and other types pass through unchanged, and nesting is walked at
        // any depth.
        return t as R
    }
}
