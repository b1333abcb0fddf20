/*
 * Sends a push payload to users over up to three channels: the gexin (Getui) SDK, Tencent Xinge
 * and WeChat templates, each turned on or off through PushConfig. The bulk methods loop over user
 * ids and call pushUser for each, logging per-user failures so one bad user does not stop the
 * loop. pushUser looks up the stored device record per channel and calls the low-level push with
 * that channel as the filter. It then sends the WeChat template and reports false if any enabled
 * channel failed. The user list comes from the abstract getUserService, which subclasses supply.
 */
package com.selderen.module.common.bottom.service.impl

import com.alibaba.fastjson.JSON
import com.gexin.rp.sdk.base.impl.SingleMessage
import com.gexin.rp.sdk.base.impl.Target
import com.gexin.rp.sdk.template.TransmissionTemplate
import com.selderen.module.common.bottom.config.PushConfig
import com.selderen.module.common.bottom.entity.UserPush
import com.selderen.module.common.bottom.entity.po.Push
import com.selderen.module.common.bottom.enums.PushPass
import com.selderen.module.common.bottom.push.gt.GTService
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.module.common.bottom.service.PushService
import com.selderen.module.common.bottom.service.UserPushService
import com.selderen.module.common.bottom.service.WeChatTemplateService
import com.selderen.module.common.bottom.wechat.po.TemplatePush
import com.selderen.module.common.bottom.wechat.template.PucTemplate
import com.selderen.utils.getBlank
import com.selderen.utils.log
import com.tencent.xinge.Message
import com.tencent.xinge.XingeApp
import javax.annotation.Resource
import org.json.JSONObject

abstract class PushServiceImpl : PushService {

    @Resource
    private lateinit var gtService: GTService
    @Resource
    private lateinit var globalSer: GlobalService
    @Resource
    private lateinit var userPushService: UserPushService
    @Resource
    private lateinit var weChatTemplateSer: WeChatTemplateService
    @Resource
    private lateinit var pushConfig: PushConfig
    @Resource
    private lateinit var xinge: XingeApp


    override fun <TR, WT : PucTemplate> pushUserAll(sh: Push<TR>, pushWX: TemplatePush<out WT>?) {
        // Every primary key returned by the subclass's user service is pushed to, so the cost
        // grows with the whole user table.
        getUserService().allPrimaryKey().forEach { id ->
            try {
                pushUser(id, sh, pushWX)
            } catch (e: Exception) {
                log.error("推送失败", e)
            }
        }
    }

    override fun <TR, WT : PucTemplate> pushUsers(uid: List<Long>, sh: Push<TR>, pushWX: TemplatePush<out WT>?) {
        uid.forEach { id ->
            try {
                pushUser(id, sh, pushWX)
            } catch (e: Exception) {
                log.error("推送失败", e)
            }
        }
    }


    /**
     * Channels are tried independently: a failure in one is logged and sets ok to false, but later
     * channels are still attempted. With no channel enabled nothing is sent and the result is
     * true.
     */
    override fun <TR> pushUser(uid: Long, sh: Push<TR>, pushWX: TemplatePush<out PucTemplate>?): Boolean {
        var ok = true
        if (pushConfig.pass(PushPass.GET_TUI)) {
            try {
                // A missing client id makes the !! throw, which lands in the catch and counts as a
                // failure for this channel only.
                val userPush: UserPush = this.userPushService.get(uid, PushPass.GET_TUI)
                // Passing GET_TUI as the filter keeps the low-level push from also sending through
                // Xinge for this call.
                push(userPush.clientId!!, userPush.deviceToken, sh, PushPass.GET_TUI)
            } catch (e: Exception) {
                log.error(e.message)
                ok = false
            }

        }
        if (pushConfig.pass(PushPass.CARRIER_PIGEON)) {
            try {
                val userPush: UserPush = this.userPushService.get(uid, PushPass.CARRIER_PIGEON)
                push(userPush.clientId!!, userPush.deviceToken, sh, PushPass.CARRIER_PIGEON)
            } catch (e: Exception) {
                log.error(e.message)
                ok = false
            }

        }
        // The WeChat template is sent only when that channel is enabled and a template was given,
        // addressed to this user.
        if (pushConfig.pass(PushPass.WE_CHAR_PUBLIC)&&pushWX!=null) {
            try {
                weChatTemplateSer.pushToUser(pushWX.copy(userId = uid))
            } catch (e: Exception) {
                log.error(e.message)
                ok = false
            }

        }
        return ok
    }

    override fun <TR> push(push: Push<TR>, pushWX: TemplatePush<out PucTemplate>?): Boolean {

        // The target is whichever user GlobalService reports as logged in.
        return pushUser(globalSer.loginUserId, push, pushWX)
    }

    /**
     * Here uid is the device client id, not a user id. A null pass lets both the Getui and Xinge
     * branches run, while a given pass skips the other channel's branch.
     */
    override fun <TR> push(uid: String, token: String?, sh: Push<TR>, pass: PushPass?) {
        //个推
        //毫秒 如果是一天
        val ex = (1000 * 60 * 60 * 24).toLong()
        // Both conditions must hold: the channel is enabled in config and the caller did not
        // restrict the push to Xinge.
        if (pushConfig.pass(PushPass.GET_TUI) && pass != PushPass.CARRIER_PIGEON) {

            val message = SingleMessage()
            message.isOffline = true
            // 离线有效时间，单位为毫秒，可选
            message.offlineExpireTime = ex
            // The whole Push object is serialized with fastjson and used both as the transmission
            // payload and as the APNs custom data.
            val toJson = JSON.toJSONString(sh)
            val template = transmissionTemplate(gtService.gtConfig.appId, gtService.gtConfig.appKey, toJson)
            message.data = template
            // 可选，1为wifi，0为不限制网络环境。根据手机处于的网络情况，决定是否下发
            message.pushNetWorkType = 0
            val target = Target()
            target.appId = gtService.gtConfig.appId
            target.clientId = uid
            //如果推送令牌有，那么就是IOS了
            if (!token.getBlank() && token!!.length == 64) {
                gtService.aPNSPush(sh.title!!, sh.content!!, token, toJson)
            } else
                gtService.run {
                    gtService.push.pushMessageToSingle(message, target)
                }

        }

        //信鸽 Android
        if (pushConfig.pass(PushPass.CARRIER_PIGEON) && pass != PushPass.GET_TUI) {
            val message = Message()
            message.title = sh.title
            message.content = sh.content
            message.type = 2//消息类型，1消息，2通知
            // One day is 86,400,000 ms, which fits in an Int, so the conversion does not overflow.
            message.expireTime = ex.toInt() //离线保存的时间
            // Xinge is addressed by the device token, so a null token reaches the SDK unchanged.
            val ret: JSONObject = xinge.pushSingleDevice(token, message)
            log.debug(ret.toString())
        }

    }

    private fun transmissionTemplate(appId: String, appKey: String, transmissionContent: String): TransmissionTemplate {
        val template = TransmissionTemplate()

        template.setAppId(appId)
        template.setAppkey(appKey)
        // Transmission type 2 is set on the template, and the content is the JSON string built
        // above.
        template.setTransmissionType(2)
        template.setTransmissionContent(transmissionContent)
        return template
    }

}
