/*
 * Saves, clears and exports push tokens for users. update first requires a clientId and stamps the
 * submitted UserPush with the id from getUserId(). It then looks for an existing record with that
 * user id and pass: if one exists, its clientId and deviceToken are overwritten; otherwise the
 * submitted object is inserted. cleanExt passes the same kind of stamped object to the service.
 * allUserToken collects one token field from every record into a text file that is sent back as a
 * download.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.EmptyException
import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.UserPush
import com.selderen.module.common.bottom.entity.enums.Client
import com.selderen.module.common.bottom.service.UserPushService
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.ok
import unnamed.formatYMHHMS
import java.util.Date
import kotlin.io.createTempFile
import kotlin.io.writeText
import ml.alio.frame.common.spring.download
import ml.alio.frame.common.spring.tempFile
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

/**
 * 用户消息推送相关
 */
@RequestDescription("用户消息推送")
@RequestMapping
@Controller
@RestController
open class SystemUserPushController: BaseController() {

    @Autowired
    lateinit var userPushSer: UserPushService

    /**
     * 更新用户的客户端ID
     */
    @RequestDescription("更新客户端TOKEN")
    @RequestMapping
    fun update(po: UserPush): JsonResp<*> {
        val userId = getUserId()
        //1.数据验证
        if (po.clientId == null) throw EmptyException("客户端ID没有获取到")
        //2.数据补充
        po.userId = userId
        //3.重复判断
        val one = userPushSer.selectOne(UserPush(
            userId = userId,
            pass = po.pass
        ))
        //4.数据保存
        if (one != null) {
            // Only these two fields are copied onto the stored record, so any other values sent in
            // po are dropped on the update path.
            one.clientId = po.clientId
            one.deviceToken = po.deviceToken
            userPushSer.updateByPrimaryKey(one)
        } else {
            // Only the insert path saves the submitted object as a whole, including the userId set
            // above.
            userPushSer.insert(po)
        }
        return JsonResp.ok("更新客户端ID成功")
    }

    @RequestDescription("清理客户端TOKEN")
    @RequestMapping
    fun cleanExt(po: UserPush) = po.apply { userId = getUserId() }.run {
        // Whatever the service returns is handed to the ok extension as the response.
        userPushSer.cleanExt(this)
    }.ok()

    @RequestDescription("推送TOKEN下载")
    @RequestMapping("/tokens/{equipmentType}/dow")
    fun allUserToken(@PathVariable equipmentType: Client) {
        // The when is used as a value and has no else, so it compiles only while ANDROID and IOS
        // cover every Client value. Android records export clientId, and iOS records export
        // deviceToken.
        val property = when(equipmentType) {
            Client.ANDROID -> UserPush::clientId
            Client.IOS -> UserPush::deviceToken
        }

        var str = ""
        userPushSer.selectAll().forEach {
            val token = property.get(it)
            // Null and blank tokens are skipped. For example, records holding "a", null and "b"
            // produce "a\r\nb\r\n", with one token per line.
            if (!token.isNullOrBlank()) {
                str += token + "\r\n"
            }
        }

        tempFile().run {
            // The file name is built from the current time in formatYMHHMS form, with a .txt
            // suffix.
            val file = createTempFile(formatYMHHMS(Date()), ".txt")
            file.writeText(str)
            response.download(file)
        }
    }
}
