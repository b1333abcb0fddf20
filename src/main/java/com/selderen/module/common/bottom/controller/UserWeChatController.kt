/*
 * Adds a second route, /bind/{code}, for WeChat binding by calling bindWeChat on the injected
 * TemporaryIdentityController. Both routes therefore share one behaviour and one response.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

/**
 * 用户对接微信桥梁
 */
@RequestDescription("用户对接微信")
@RequestMapping
@RestController
@AutoMapping
class UserWeChatController(private val temporaryIdentityController: TemporaryIdentityController) {

    /**
     * This is a plain method call on the controller bean, and its JsonResp is returned unchanged.
     */
    @RequestMapping("/bind/{code}")
    fun updateOpenId(@PathVariable code: String) =
        temporaryIdentityController.bindWeChat(code)


}
