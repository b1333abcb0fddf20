/*
 * Describes one global resource entry: a name, an address held as a UrlResources value and a file
 * type, all nullable and null by default.
 */
package com.selderen.module.common.bottom.entity

import com.selderen.module.common.bottom.entity.enums.ResFileType
import com.selderen.module.common.bottom.entity.po.UrlResources
import com.selderen.utils.Intro

@Intro("全局资源管理")
data class GlobalResource(
        @Intro("全局资源管理")
        var name: String? = null,

        @Intro("资源地址")
        var address: UrlResources? = null,

        var fileType: ResFileType? = null
) : Base() {

}
