/*
 * Tells an admin whether a resource URI points to an image: FileSeeController turns the URI into a
 * file path, then ImgUtils decides between IMG and OTHER.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.enums.ResFileType
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.url.SourceAuthority
import com.selderen.utils.ImgUtils

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RequestDescription("后台资源管理")
@RequestMapping
@RestController
@AutoMapping
@SourceAuthority(
        value = [SourceType.ADMIN]
)
open class GlobalResourceController {

    /**
     * Injected by Spring; its getFilePath supplies the path that checkFileType tests.
     */
    @Autowired
    private lateinit var fileSeeCon: FileSeeController

    // 判断文件类型
    @RequestDescription("检测文件类型")
    @RequestMapping
    fun checkFileType(@RequestParam uri: String): JsonResp<ResFileType> {
        val filePath = fileSeeCon.getFilePath(uri)
        // Any file that ImgUtils does not recognise as an image is reported as OTHER, not as an
        // error.
        val resFileType = if (ImgUtils.isImg(filePath)) ResFileType.IMG
        else ResFileType.OTHER
        return JsonResp.ok(resFileType)
    }

}
