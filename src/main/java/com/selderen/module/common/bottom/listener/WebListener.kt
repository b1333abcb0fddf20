/*
 * On each context refresh, copies classpath resources under WEB-INF and static into the servlet
 * context's real path. Resources inside a jar are copied entry by entry, and files already there
 * are left alone. A plain directory is handed to FileUtils.copyFileOrDir. For static, the top
 * directory level is dropped, so its contents land at the web root.
 */
package com.selderen.module.common.bottom.listener

import com.selderen.utils.FileUtils
import org.springframework.context.ApplicationListener
import org.springframework.context.event.ContextRefreshedEvent
import org.springframework.stereotype.Component
import org.springframework.web.context.WebApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.net.JarURLConnection
import java.net.URI
import java.util.Enumeration

@Component
open class WebListener : ApplicationListener<ContextRefreshedEvent> {

    override fun onApplicationEvent(event: ContextRefreshedEvent) {
        val applicationContext = event.applicationContext
        val servletContext = (applicationContext as WebApplicationContext).servletContext
        val root = servletContext.getRealPath("/")

        fun copyResources(path: String = "/", classLoader: ClassLoader = this.javaClass.classLoader, cancelFirstLevelDirectory: Boolean = false) {
            val resource = classLoader.getResource(path)
            if (resource != null) {
                val con = resource.openConnection()
                when {
                    // Walks every entry of the jar that holds the resource and copies only files
                    // whose name starts with the path plus a separator.
                    con is JarURLConnection -> {
                        con.jarFile.entries().forEach { e ->
                            val name = e.name
                            // With "static" the prefix is "static/", so an entry such as
                            // "staticx/a" does not match.
                            val prefix = path.existPush(SEPARATOR)
                            if (!e.isDirectory)
                                if (name.startsWith(prefix)) {
                                    val stream = classLoader.getResourceAsStream(name)
                                    // Dropping the first level turns "static/css/a.css" into
                                    // "/css/a.css", so the target becomes root + "/" +
                                    // "/css/a.css".
                                    val fileName = if (cancelFirstLevelDirectory) name.substring(name.indexOf(SEPARATOR)) else name
                                    val file = File(root + File.separator + fileName)
                                    // An existing file is not overwritten; the loop moves on to
                                    // the next entry.
                                    if (file.exists()) return@forEach
                                    val fl = file.parentFile
                                    if (!fl.exists()) fl.mkdirs()
                                    // Both streams are closed; a file left half written is removed.
                                    try {
                                        stream.use { s -> FileOutputStream(file).use { s.copyTo(it) } }
                                    } catch (ex: Exception) {
                                        file.delete()
                                        throw ex
                                    }
                                }

                        }
                    }
                    // An exploded classpath directory is copied as a whole; any protocol other
                    // than jar or file is ignored.
                    resource.protocol == "file" -> {
                        val file = resource.file
                        // Spaces are encoded so the URI parses, and schemeSpecificPart decodes
                        // them again: "/a b/static" becomes "/a%20b/static" and then "/a
                        // b/static".
                        val uri = URI(file.replace(" ", "%20"))
                        val resources = uri.schemeSpecificPart
                        val file1 = File(resources)
                        FileUtils.copyFileOrDir(file1, File(if (cancelFirstLevelDirectory) {
                            root
                        } else {
                            root + File.separator + path
                        }))
                    }
                    else -> {
                    }
                }
            }
        }

        // WEB-INF is copied into root/WEB-INF; static goes straight into root.
        copyResources(WEB_INF)
        copyResources(STATIC, cancelFirstLevelDirectory = true)
    }
}

@Suppress("SpellCheckingInspection")
internal fun <T> Enumeration<T>.forEach(body:(each: T)->Unit){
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
 * Appends the separator only when it is missing: "WEB-INF" becomes "WEB-INF/", and "WEB-INF/"
 * stays as it is.
 */
internal fun String.existPush(separator:String): String {
    return if (this.endsWith(separator))
        this
    else this+separator
}
