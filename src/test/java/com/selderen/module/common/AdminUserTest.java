package com.selderen.module.common;

import com.jayway.jsonpath.JsonPath;
import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.AdminUserService;
import com.selderen.module.common.bottom.service.RoleService;
import com.selderen.module.common.bottom.service.UserTokenService;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class AdminUserTest extends WebTest {

    private static final String URL = "/api/json/admin/user";

    @Autowired
    private AdminUserService adminUserService;

    @Autowired
    private RoleService roleService;

    @Autowired
    private UserTokenService userTokenService;

    @BeforeEach
    void clean() {
        adminUserService.deleteByExample(adminUserService.getExample());
        roleService.deleteByExample(roleService.getExample());
    }

    /** signs in and answers the ADMIN token */
    private String login(String name, String password) throws Exception {
        MvcResult result = get(URL + "/login?name=" + name + "&password=" + password)
                .andExpect(jsonPath("$.msg").value("登录成功"))
                .andExpect(cookie().exists("ADMIN-TOKEN")).andReturn();
        return JsonPath.read(result.getResponse().getContentAsString(), "$.data");
    }

    private Cookie admin(String token) {
        return new Cookie("ADMIN-TOKEN", token);
    }

    @Test
    void signInAndAccounts() throws Exception {
        get(URL + "/insert?name=ops&password=p1").andExpect(jsonPath("$.code").value("SUCCESS"));
        get(URL + "/insert?name=ops&password=p1").andExpect(jsonPath("$.msg").value("已存在该用户"));
        get(URL + "/login?name=ops&password=bad").andExpect(jsonPath("$.msg").value("用户名或密码不正确"));
        get(URL + "/login?name=ops&password=").andExpect(jsonPath("$.msg").value("用户名或密码不能为空"));
        String token = login("ops", "p1");
        get(URL + "/detail", admin(token)).andExpect(jsonPath("$.data.name").value("ops"));
        get(URL + "/detail").andExpect(jsonPath("$.code").value("LOGIN_EXPIRED"));

        get(URL + "/update/password?password=p2", admin(token)).andExpect(jsonPath("$.code").value("SUCCESS"));
        get(URL + "/login?name=ops&password=p1").andExpect(jsonPath("$.msg").value("用户名或密码不正确"));
        login("ops", "p2");

        get(URL + "/insert?name=dev&password=p3&type=1");
        get(URL + "/info?pageNum=1&pageSize=1").andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.list.length()").value(1));
        AdminUser dev = adminUserService.selectFirst(new AdminUser() {{ setName("dev"); }});
        get(URL + "/admin/detail?id=" + dev.getId()).andExpect(jsonPath("$.data.name").value("dev"))
                .andExpect(jsonPath("$.data.type").value("ORDINARY"));
        get(URL + "/delete?id=" + dev.getId()).andExpect(jsonPath("$.code").value("SUCCESS"));
        assertNull(adminUserService.selectByPrimaryKey(dev.getId()));
    }

    @Test
    void tokenHandOverAndItsRules() throws Exception {
        get(URL + "/insert?name=ops&password=p1");
        String token = login("ops", "p1");
        String id = userTokenService.checkToken(token, SourceType.ADMIN);

        MvcResult result = get("/api/json/token/login/by/token?sou=ADMIN&to=H5&token=" + token)
                .andExpect(cookie().exists("H5-TOKEN")).andReturn();
        String h5 = JsonPath.read(result.getResponse().getContentAsString(), "$.data");
        assertEquals(id, userTokenService.checkToken(h5, SourceType.H5));

        // a made-up token, and a token shown for another channel
        get("/api/json/token/login/by/token?sou=ADMIN&to=H5&token=made-up").andExpect(jsonPath("$.msg").value("token过期,需要重新登陆"));
        get("/api/json/token/login/by/token?sou=APP&to=H5&token=" + token).andExpect(jsonPath("$.code").value("FAIL"));
        get(URL + "/detail", admin("made-up")).andExpect(jsonPath("$.code").value("LOGIN_EXPIRED"));
        get(URL + "/detail", new Cookie("APP-TOKEN", token)).andExpect(jsonPath("$.code").value("LOGIN_EXPIRED"));
    }

    @Test
    void roles() throws Exception {
        String role = "/api/json/role";
        get(role + "/add/or/update?name=editor").andExpect(jsonPath("$.code").value("SUCCESS"));
        get(role + "/add/or/update").andExpect(jsonPath("$.msg").value("角色名不能为空"));
        Long id = roleService.selectAll().get(0).getId();
        get(role + "/add/or/update?id=" + id + "&name=chief");
        get(role + "/add/or/update?name=viewer");
        get(role + "/list").andExpect(jsonPath("$.data.length()").value(2));
        get(role + "/selects/vague?name=hi").andExpect(jsonPath("$.data[0].name").value("chief"))
                .andExpect(jsonPath("$.data.length()").value(1));
        get(role + "/selects/ids?ids=" + id).andExpect(jsonPath("$.data[0].name").value("chief"));
        get(role + "/delete/ids?ids=" + id);
        get(role + "/list").andExpect(jsonPath("$.data[0].name").value("viewer"));
    }
}
