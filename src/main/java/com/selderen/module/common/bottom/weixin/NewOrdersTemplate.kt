/*
 * Mutable message request; data maps each template field name to its value and color.
 */
package com.selderen.module.common.bottom.weixin

/**
 * 模板消息请求体
 */
class NewOrdersTemplate {
    var touser: String? = null
    var template_id: String? = null
    var url: String? = null
    var topcolor: String? = null
    var data: Map<String, TemplateData>? = null
}
