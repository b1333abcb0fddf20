/*
 * Back-office account that inherits id and timestamps from Base and adds name, password, type and
 * roleId, each with an @Intro label; name is the @MainField.
 */
package com.selderen.module.common.bottom.entity;

import com.selderen.module.common.bottom.entity.enums.AdminUserType;
import com.selderen.module.common.mybatis.Link;
import com.selderen.module.common.mybatis.MainField;
import com.selderen.utils.Intro;

/**
 * 后台用户
 */
@Intro("后台用户")
public class AdminUser extends Base {

    @MainField
    @Intro("用户名")
    private String name;

    @Intro("密码")
    private String password;

    @Intro("类型")
    private AdminUserType type;

    @Link(Role.class)
    @Intro("角色")
    private Long roleId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AdminUserType getType() {
        return type;
    }

    public void setType(AdminUserType type) {
        this.type = type;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
