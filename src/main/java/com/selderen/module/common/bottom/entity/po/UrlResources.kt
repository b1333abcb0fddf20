/*
 * Holds nullable host, uri and url strings that all default to null, and checkDataNull reports
 * whether uri or url is missing.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.mybatis.CanNull
import com.selderen.utils.Intro

@Intro("http资源")
open class UrlResources(
        @CanNull
        @Intro("域名地址")
        var host: String? = null,

        @CanNull
        @Intro("URI")
        var uri: String? = null,

        @CanNull
        @Intro("完整地址")
        var url: String? = null
) {

    /**
     * Only uri and url are checked, so a null host alone still gives false.
     */
    fun checkDataNull():Boolean{
        return uri==null||url==null
    }
}
