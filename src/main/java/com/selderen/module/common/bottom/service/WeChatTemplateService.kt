package com.selderen.module.common.bottom.service

import com.selderen.module.common.bottom.wechat.po.TemplatePush
import com.selderen.module.common.bottom.wechat.template.PucTemplate

/**
 * 微信模板推送
 */
interface WeChatTemplateService {

    /**
     * 推送微信给用户
     */
    fun <T : PucTemplate> pushToUser(push: TemplatePush<out T>)

}
