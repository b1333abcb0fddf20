/*
 * Receives image uploads from the rich-text editor and answers with a plain string, either an
 * image URL or an error text starting with "error|". uploadFile hands the single file to
 * FileUploadController.batch and returns its first URL. uploadFileV2 writes the image items of the
 * already parsed multipart request into the image folder. It uses imageSuffix to check each item's
 * content and choose its extension.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.enums.FileType
import com.selderen.module.common.config.Config
import com.selderen.module.common.url.RequestDescription
import com.selderen.utils.URLUtils

import java.io.File
import java.util.UUID
import javax.imageio.ImageIO

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.apache.commons.fileupload.FileItem
import org.apache.commons.fileupload.FileUploadBase
import org.apache.commons.fileupload.disk.DiskFileItemFactory
import org.apache.commons.fileupload.servlet.ServletFileUpload
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.ResponseBody
import org.springframework.web.multipart.MultipartFile
import org.springframework.web.multipart.MultipartHttpServletRequest
import org.springframework.web.multipart.commons.CommonsMultipartFile

@RequestMapping
@RequestDescription("wangEditor富文本")
@Controller
@ResponseBody
class WangEditorController {
    @Autowired()
    private lateinit var fileUploadController: FileUploadController

    @Autowired()
    private lateinit var config: Config

    @RequestMapping()
    fun uploadFile(file: MultipartFile, type: FileType?, request: HttpServletRequest): String {
        var resp: String
        try {
            // Only the first URL of the single-file batch is returned; any failure becomes the
            // error string below.
            val imageUrl = fileUploadController.batch(arrayOf<MultipartFile>(file), type, request, true, null).data
            resp = imageUrl[0]
        } catch (e: Exception) {
            e.printStackTrace()
            resp = "error|上传文件失败,服务器端错误"
        }

        return resp
    }

    @RequestMapping()
    fun uploadFileV2(request: HttpServletRequest, response: HttpServletResponse) {
        val path = request.getRealPath("/image") //定义本地的存储路径
        val file = File(path)
        // The folder is created on first use so that the writes below have a target.
        if (!file.exists()) {
            file.mkdirs()
        }
        var fileName = ""
        val factory = DiskFileItemFactory()
        // This upload object parses nothing here; it only carries the header encoding and the byte
        // limit that is read back below.
        val sfu = ServletFileUpload(factory)
        sfu.setHeaderEncoding("UTF-8")
        //上传文件的最大大小
        sfu.setSizeMax(1048576)
        //解析请求中的所有文件项
        try {
            // The multipart resolver has already read the request body, so the items are the files it
            // parsed, held to the same size limit.
            val fileItems = (request as MultipartHttpServletRequest).multiFileMap.values.flatten()
                .map { (it as CommonsMultipartFile).fileItem }
            // Sizes are summed over every item, so the limit applies to the whole request. For
            // example, two 600000-byte images give 1200000, which is above 1048576. The throw
            // lands in the catch, which clears fileName so the editor gets the error string.
            val size = fileItems.sumOf { it.size }
            if (size > sfu.sizeMax) throw FileUploadBase.SizeLimitExceededException("上传文件超过大小限制", size, sfu.sizeMax)
            for (fi in fileItems) {
                // Form fields and content that no ImageIO reader recognises are skipped without
                // error.
                val suffix = imageSuffix(fi) ?: continue
                // Each image gets a random name, so client names never collide on disk. With
                // several images all are written, but fileName keeps only the last one, and only
                // that URL is returned.
                fileName = UUID.randomUUID().toString() + suffix
                fi.write(File(path, fileName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fileName = ""
        }

        // With no image written, or when the upload failed, the editor gets the error string instead of a URL;
        // the image folder is served at the web root, under api.host.
        val imgUrl = if (fileName.isEmpty()) "error|上传文件失败,服务器端错误"
            else URLUtils.urlMosaic(config.apiHost, "image/$fileName")
        response.contentType = "text/text;charset=utf-8"
        val out = response.writer
        //将图片返回给编辑器
        out.print(imgUrl)
        out.flush()
        out.close()
    }

    /**
     * Judges from the stream content, not the file name, whether an item is an image. It returns
     * null for form fields, unreadable streams or data no reader accepts. The client's extension
     * is kept when the detected format lists it, compared without case, so "a.JPG" read as a
     * format listing "jpg" yields ".JPG". Otherwise the format's first suffix is used. A name with
     * no dot gives lastIndexOf -1, so ext becomes the whole name.
     */
    private fun imageSuffix(fi: FileItem): String? {
        if (fi.isFormField) return null
        // Both the item stream and the image stream are closed by use on every return path.
        fi.inputStream.use { input ->
            val stream = ImageIO.createImageInputStream(input) ?: return null
            stream.use {
                val readers = ImageIO.getImageReaders(it)
                if (!readers.hasNext()) return null
                val suffixes = readers.next().originatingProvider?.fileSuffixes ?: return null
                val name = fi.name ?: ""
                val ext = name.substring(name.lastIndexOf('.') + 1)
                if (suffixes.any { s -> s.equals(ext, ignoreCase = true) }) return ".$ext"
                return suffixes.firstOrNull()?.let { s -> ".$s" }
            }
        }
    }
}
