/*
 * Exposes a list of permission entries gathered once, at construction, by scanning the given
 * packages for request-description annotations. Every call to list returns that same list.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.module.common.url.explain.RequestDescriptionExplain;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 后台管理菜单，扫描所有包注解说明  主要是描述所有权限情况
 *
 */
@RequestMapping
@ResponseBody
@RequestDescription("后台管理菜单")
public class AdminMenuMaController {

    /**
     * Filled once by the constructor and never replaced afterwards.
     */
    private List<Jurisdiction> list;

    public AdminMenuMaController(String[] packageArr) {
        // Scanning happens only here, so the list reflects the packages as they were when this
        // instance was built.
        RequestDescriptionExplain inspect = new RequestDescriptionExplain(packageArr);
        this.list = inspect.getUrlAll();
    }

    @RequestMapping
    @RequestDescription("所有列表")
    public JsonResp list() {
        return JsonResp.list(list);
    }



}
