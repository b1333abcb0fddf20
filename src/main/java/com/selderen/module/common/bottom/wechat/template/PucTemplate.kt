/*
 * Open base for message templates, providing first (title) and remark fields, each defaulting to a
 * TemplateData coloured #0000FF.
 */
package com.selderen.module.common.bottom.wechat.template

import com.selderen.module.common.bottom.weixin.TemplateData
import com.selderen.utils.Intro

open class PucTemplate (@Intro("标题") var first: TemplateData = TemplateData(color = "#0000FF"),
                                                   @Intro("备注") var remark: TemplateData = TemplateData(color = "#0000FF"))
