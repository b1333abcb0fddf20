/*
 * Sends a WeChat template message to one user. pushToUser resolves the user's openId via
 * UserWeChatService, reads the template id from the @Template annotation on the template's class,
 * and turns every field of the template object, superclass fields included, into the data map
 * keyed by the FieldAs name or else the field name. It then fetches an access token from
 * WeiXinToken, POSTs the JSON to the template send endpoint and throws FailException with errmsg
 * unless errcode is 0.
 */
package com.selderen.module.common.bottom.service.impl

import com.alibaba.fastjson.JSON
import com.selderen.core.json.FailException
import com.selderen.module.common.bottom.quartz.WeiXinToken
import com.selderen.module.common.bottom.service.UserWeChatService
import com.selderen.module.common.bottom.service.WeChatTemplateService
import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.Template
import com.selderen.module.common.bottom.wechat.po.TemplatePush
import com.selderen.module.common.bottom.wechat.template.PucTemplate
import com.selderen.module.common.bottom.weixin.NewOrdersTemplate
import com.selderen.module.common.bottom.weixin.TemplateData
import com.selderen.module.common.bottom.weixin.util.WeixinUtil
import com.selderen.utils.getAllFieldsExtends
import com.selderen.utils.log
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service

@Service
class WeChatTemplateServiceImpl : WeChatTemplateService {

    @Autowired
    private lateinit var userWeChatSer: UserWeChatService

    /**
     * 模板消息推送
     */
    override fun <T : PucTemplate>pushToUser(push: TemplatePush<out T>) {
        val temp = push.temp
        val tempClass = temp.javaClass
        val tempSend = NewOrdersTemplate().apply {
            touser = userWeChatSer.getOpenId(push.userId)
            // The concrete template class must carry @Template, since getAnnotation returns null
            // when it is absent.
            template_id = tempClass.getAnnotation(Template::class.java).name
            url = push.url
            topcolor = push.topColor
            //收集含父类在内的全部字段，FieldAs 可指定字段名
            data = getAllFieldsExtends(tempClass).map { it.isAccessible = true; (it.getAnnotation(FieldAs::class.java)?.run { name } ?: it.name) to it.get(temp) as TemplateData }.toMap()
        }
        val access_token = WeiXinToken.getWechatAccessToken()
        //发送模板消息
        val requestUrl = "https://api.weixin.qq.com/cgi-bin/message/template/send?access_token=ACCESS_TOKEN"
        val url = requestUrl.replace("ACCESS_TOKEN", access_token)
        val json = JSON.toJSONString(tempSend)//消息json
        val jsonObject = WeixinUtil.httpRequest(url, "POST", json.replace("day","Day"))
        val errcode = jsonObject.getInteger("errcode")
        // A reply with no errcode at all is treated as a failure, just like any nonzero code.
        if (errcode == null || 0 != errcode) {
            val errMsg = jsonObject.getString("errmsg")
            log.error("错误 errcode:{} errmsg:{}", jsonObject.getInteger("errcode"), errMsg)
            throw FailException(errMsg)
        }
    }

}
