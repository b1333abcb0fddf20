/*
 * Exposes one endpoint that passes a WeChat code from the URL path to TemporaryIdentityService and
 * answers with a fixed success message.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.service.TemporaryIdentityService
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RequestDescription("临时身份")
@RequestMapping
@RestController
@AutoMapping
class TemporaryIdentityController(private val temporaryIdentityService: TemporaryIdentityService): BaseController() {

    @RequestDescription("绑定微信")
    @RequestMapping("bind/wx/{code}")
    fun bindWeChat(@PathVariable code: String): JsonResp<*> {
        // The service's result is discarded, so the reply is the same whenever the call returns
        // without throwing. UserWeChatController reuses this method for its own route.
        temporaryIdentityService.getNonExistentCreateAndBindWeChat(code)
        return JsonResp.ok("绑定成功")
    }

}
