/*
 * Role entity adding only a name, marked @MainField, to Base's id and timestamps; AdminUser refers
 * to it by roleId.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;

/**
 * 角色
 */
@Intro("角色")
public class Role extends Base {

    @MainField
    @Intro("角色名称")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
