/*
 * Provides role endpoints that forward to RoleService methods, which build the JsonResp
 * themselves, so the controller adds just one check of its own. Add-or-update requires a non-blank
 * role name. Listing, fuzzy search, lookup by ids and batch delete pass their parameters straight
 * through.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.entity.Role;
import com.selderen.module.common.bottom.service.RoleService;
import com.selderen.module.common.url.RequestDescription;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping
@RequestDescription("角色")
@ResponseBody
public class RoleController {
    
    /**
     * Set once through the constructor and never reassigned.
     */
    private final RoleService roleService;

    @Autowired
    public RoleController(RoleService roleService){
        this.roleService = roleService;
    }

    @RequestMapping
    @RequestDescription("查询全部")
    public JsonResp list() {
        return this.roleService.selectAllJson();
    }

    @RequestMapping
    @RequestDescription("模糊查询")
    public JsonResp selectsVague(Role entity) {
        return this.roleService.fuzzySearchJson(entity);
    }

    @RequestMapping
    @RequestDescription("主键集合查询")
    public JsonResp selectsIds(Long[] ids) {
        return this.roleService.selectsByIdsJson(ids);
    }

    @RequestMapping
    @RequestDescription("添加或修改")
    public JsonResp addOrUpdate(Role entity) {
        // The null check runs first so getName is never called on a missing entity. A name made
        // only of whitespace counts as blank under StringUtils.isBlank and is rejected.
        if (entity == null || StringUtils.isBlank(entity.getName())) {
            throw new ParameterException("角色名不能为空");
        }
        return this.roleService.addOrUpdateJson(entity);
    }

    @RequestMapping
    @RequestDescription("批量删除")
    public JsonResp deleteIds(Long[] ids) {
        return this.roleService.deleteIdsJson(ids);
    }

}
