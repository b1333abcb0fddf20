/*
 * Handles admin-user endpoints for profile lookup, login, paged listing, deletion, creation and
 * password change, each delegating storage to AdminUserService. Login hashes the submitted
 * password with MD5, matches name and hash against stored users, issues a token through
 * UserTokenService with the ADMIN source and sets it as a login cookie. Current-user lookups come
 * from BaseController's getUserIdAdmin, which throws when no admin is logged in. Endpoints marked
 * transactional roll back on any Throwable.
 */
package com.selderen.module.common.bottom.controller;

import com.github.pagehelper.PageInfo;
import com.selderen.core.json.FailException;
import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.core.mybatis.mapper.Paging;
import com.selderen.core.utils.Md5Utils;
import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.bottom.entity.enums.AdminUserType;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.AdminUserService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.domain.UserLogin;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.StringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import tk.mybatis.mapper.entity.Example;

@Controller
@ResponseBody
@RequestMapping
@RequestDescription("后台管理用户")
public class AdminUserController extends BaseController {


    private final AdminUserService adminUserService;
    private final UserTokenService userTokenService;


    @Autowired

    public AdminUserController(UserTokenService uerTokenService, UserTokenService userTokenService, AdminUserService adminUserService) {
        super(uerTokenService);
        this.userTokenService = userTokenService;
        this.adminUserService = adminUserService;
    }

    @RequestDescription("用户详情")
    @RequestMapping
    public JsonResp<AdminUser> detail() {
        // The id comes from the current request's ADMIN login; without one, getUserIdAdmin throws
        // and no query runs.
        AdminUser adminUser = adminUserService.selectByPrimaryKey(getUserIdAdmin());
        return JsonResp.ok(adminUser);
    }

    @RequestDescription("用户详情/V2")
    @RequestMapping
    public JsonResp<AdminUser> adminDetail(@RequestParam(value = "id", required = false) Long userId) {
        // With no id given this returns the caller's own record, so the same endpoint serves both
        // self and lookup of another user.
        if (userId == null) {
            userId = getUserIdAdmin();
        }
        AdminUser adminUser = adminUserService.selectByPrimaryKey(userId);
        return JsonResp.ok(adminUser);
    }

    @RequestMapping
    @RequestDescription("登录[用户名/密码]")
    @Transactional(rollbackFor = Throwable.class)
    public JsonResp login(HttpServletResponse response, AdminUser user) {
        // The request is rejected here when the user object is null or StringUtil.isBlank reports
        // the name and password blank, before any database access.
        if (user == null || StringUtil.isBlank(user.getName(), user.getPassword()))
            throw new ParameterException("用户名或密码不能为空");
        // The password is replaced by its MD5 hash before selectOne, so the lookup matches name
        // and hashed password against stored rows.
        user.setPassword(Md5Utils.md5(user.getPassword()));
        AdminUser adminUser = adminUserService.selectOne(user);
        if (null == adminUser)
            throw new ParameterException("用户名或密码不正确");

        SourceType sourceType = SourceType.ADMIN;
        // The token is tied to the admin's id as a string with the ADMIN source; a blank token
        // from addToken is treated as a failure.
        String token = userTokenService.addToken(new UserLogin(adminUser.getId().toString(), sourceType));
        if (StringUtils.isBlank(token))
            throw new FailException();

        // The token goes both into a login cookie for the ADMIN source and into the response body.
        SourceType.addLoginCookie(sourceType, response, token);
        return new JsonResp().succ("登录成功", token);
    }

    @RequestMapping
    @RequestDescription("查询商品订单：userId")
    @Transactional(rollbackFor = Throwable.class)
    public JsonResp info(Paging paging) {
        JsonResp respJson = new JsonResp();
        Example example = adminUserService.getExample();
        // Builds an unfiltered example ordered by gmtDatetime descending, so each page shows the
        // newest users first.
        example.orderBy("gmtDatetime").desc();
        PageInfo<AdminUser> adminUserPage = adminUserService.selectPage(example, paging);
        return respJson.succ(adminUserPage);
    }

    @RequestMapping
    @RequestDescription("删除")
    @Transactional(rollbackFor = Throwable.class)
    public JsonResp delete(Long id) {
        JsonResp respJson = new JsonResp();
        if (null == id) throw new ParameterException("获取删除对象失败");

        // A zero row count means no user had that id, reported as a parameter error.
        int result = adminUserService.deleteByPrimaryKey(id);
        if (result <= 0) throw new ParameterException("删除失败");

        return respJson.succ("成功");
    }

    @RequestMapping
    @RequestDescription("添加用户")
    @Transactional(rollbackFor = Throwable.class)
    public JsonResp insert(String name, String password, Integer type) {
        JsonResp respJson = new JsonResp();
        if (null == type) type = 0;
        if (StringUtils.isBlank(name)) throw new ParameterException("请输入账号");
        if (StringUtils.isBlank(password)) throw new ParameterException("请输入密码");

        AdminUser adminUser = new AdminUser();
        adminUser.setName(name);
        // Uniqueness is checked by selecting users with only the name set; any match rejects the
        // insert.
        List<AdminUser> select = adminUserService.select(adminUser);
        if (select.size() > 0) throw new ParameterException("已存在该用户");

        adminUser.setPassword(password);
        // A missing type was defaulted to 0, the first AdminUserType constant; type indexes
        // values(), so it must be from 0 to one less than the constant count or an
        // ArrayIndexOutOfBoundsException is thrown.
        adminUser.setType(AdminUserType.values()[type]);

        int result = adminUserService.insert(adminUser);
        if (result <= 0) throw new ParameterException("添加失败");

        return respJson.succ("成功");
    }

    @RequestMapping
    @RequestDescription("修改密码")
    @Transactional(rollbackFor = Throwable.class)
    public JsonResp updatePassword(HttpServletRequest request, String password) {
        JsonResp respJson = new JsonResp();
        if (StringUtils.isBlank(password)) throw new ParameterException("请输入密码");
        // The id comes from the admin login, so only the caller's own password changes, and a
        // missing login throws before any update.
        Long userId = getUserIdAdmin(request);

        AdminUser adminUser = new AdminUser();
        adminUser.setId(userId);
        adminUser.setPassword(password);
        // A selective update writes only non-null fields, here the password, leaving the rest of
        // the row unchanged.
        int result = adminUserService.updateByPrimaryKeySelective(adminUser);
        if (result <= 0) throw new ParameterException("修改失败");

        return respJson.succ("成功");
    }

}
