/*
 * Lets a client trade a still-valid token for a new login token on another port. The old token is
 * checked against the source port. If the check yields a login, a new token is issued for the
 * target port, set as a login cookie and returned in the body. Otherwise FailException reports
 * that the token has expired.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.FailException
import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.domain.UserLogin
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.ResponseBody
import org.springframework.web.bind.annotation.RestController

/**
 * 用户令牌
 */
@RequestDescription("用户令牌")
@RequestMapping
@ResponseBody
@AutoMapping
@RestController
open class TokenController: BaseController() {

    /**
     * 恢复上一次登录
     */
    @RequestDescription("使用令牌再次登陆")
    @RequestMapping
    fun loginByToken(
        sou: SourceType?,                  /** 当前端口 */
        to: SourceType?,                  /** 想要登陆的端口 */
        @RequestParam token: String         /** 上一次操作的TOKEN */
    ): JsonResp<String> {
        // A missing source port defaults to APP and a missing target to H5. For example, a request
        // carrying only a token is checked as APP and logs in as H5.
        val sou_ = sou ?: SourceType.APP
        val to_ = to ?: SourceType.H5
        // token验证
        return userTokenService.checkToken(token, sou_)?.let {
            // 生成新的登陆TOKEN
            userTokenService.addToken(UserLogin(it, to_)).run {
                // The cookie is set on the response before the body is built, so the new token
                // reaches the client both ways.
                SourceType.addLoginCookie(to_, response, this)
                JsonResp.ok("登陆成功", this)
            }
        } ?: throw FailException("token过期,需要重新登陆")
    }


}
