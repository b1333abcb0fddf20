/*
 * Binds a PucTemplate value to a user id, with an optional link and top color.
 */
package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.template.PucTemplate

data class TemplatePush<T : PucTemplate>(
    val temp: T,
    val userId: Long,
    val url: String = "",
    val topColor: String = "#FF00FF"
)
