package com.selderen.module.common.bottom.controller

import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.ResponseBody

/**
 * 用户资金相关
 */
@RequestDescription("用户资金相关")
@RequestMapping
@Controller
@ResponseBody
@AutoMapping
open class UserCapitalController: BaseController() {



}
