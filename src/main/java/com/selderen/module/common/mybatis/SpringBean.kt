/*
 * Spring injects the FileUploadV2Controller through the setter into a companion property, so the
 * type handlers can reach it statically; reading it before injection throws.
 */
package com.selderen.module.common.mybatis

import com.selderen.module.common.bottom.controller.FileUploadV2Controller

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Component

@Component
class SpringBean {

    companion object {
        lateinit var fileUploadV2Con: FileUploadV2Controller
    }

    @Autowired
    fun setFileUploadV2Con(fileUploadV2Con: FileUploadV2Controller) {
        Companion.fileUploadV2Con = fileUploadV2Con
    }
}
