package com.selderen.module.common.bottom.weixin

/**
 * 模板消息的一个字段：值与颜色
 */
data class TemplateData(var value: String = "", var color: String = "")
