/*
 * Serves the described request URLs found in the packages passed to the constructor.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.Jurisdiction
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.url.explain.RequestDescriptionExplain

import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.ResponseBody

@RequestMapping
@ResponseBody
@RequestDescription("后台管理菜单")
open class MenuController(packages: Array<String>) {

    /**
     * Computed once when the controller is built, so list returns the same snapshot on every call.
     */
    private val list: List<Jurisdiction>
            = RequestDescriptionExplain(packages).urlAll

    @RequestMapping
    @RequestDescription("所有列表")
    fun list(): JsonResp<*> = JsonResp.list(list)

}
