/*
 * Exposes the permission URL records from JurisdictionService as JSON. selectUrl converts the raw
 * list with dBParseView first, while allGroup returns findAll as the service gives it.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.Jurisdiction
import com.selderen.module.common.bottom.entity.dBParseView
import com.selderen.module.common.bottom.service.JurisdictionService
import com.selderen.module.common.url.RequestDescription

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.ResponseBody

@ResponseBody
@RequestMapping
@RequestDescription("权限URL地址")
@Controller
open class JurisdictionController
    : BaseController() {

    @Autowired
    lateinit var jurisdictionService: JurisdictionService

    // 所有URL
    @RequestMapping
    @RequestDescription("权限URL列表")
    fun selectUrl(): JsonResp<List<Jurisdiction>> {
        val resp = JsonResp<List<Jurisdiction>>()
        val list = jurisdictionService.selectUrl()
        // data fills the fresh response built above; the !! makes a null return from data fail
        // with a NullPointerException.
        return resp.data(dBParseView(list))!!
    }

    @RequestMapping
    @RequestDescription("URL列表（已分组）")
    fun allGroup(): JsonResp<List<Jurisdiction>> = JsonResp.ok(jurisdictionService.findAll())

}
