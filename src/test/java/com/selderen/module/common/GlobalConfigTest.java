package com.selderen.module.common;

import com.selderen.core.json.EmptyException;
import com.selderen.core.mybatis.mapper.Paging;
import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.bottom.service.GlobalConfigService;

import com.github.pagehelper.PageInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class GlobalConfigTest extends WebTest {

    private static final String URL = "/api/json/global/config";

    @Autowired
    private GlobalConfigService service;

    @BeforeEach
    void clean() {
        // Every test starts from an empty config table, so an option inserted in one test never
        // trips the duplicate-name check in another.
        service.deleteByExample(service.getExample());
    }

    private void insert(String name, String json) throws Exception {
        get(URL + "/insert?name=" + name + "&value=" + java.net.URLEncoder.encode(json, "UTF-8").replace("+", "%20"))
                .andExpect(jsonPath("$.code").value("SUCCESS"));
    }

    @Test
    void adminsKeepSettingsAndAppsReadThem() throws Exception {
        // Values are JSON text. For an array value, add/value and delete/value edit single
        // elements: ["a","b"] plus c minus a gives ["b","c"].
        insert("NOTICE_CLASS", "[\"a\",\"b\"]");
        get(URL + "/insert?name=NOTICE_CLASS&value=x").andExpect(jsonPath("$.msg").value("已存在该属性"));
        get(URL + "/insert?name=NOTICE_CLASS").andExpect(jsonPath("$.msg").value("请输入值"));
        get(URL + "/add/value?name=NOTICE_CLASS&value2=c");
        get(URL + "/delete/value?name=NOTICE_CLASS&value2=a");
        get(URL + "/find?name=NOTICE_CLASS").andExpect(jsonPath("$.data[0]").value("b")).andExpect(jsonPath("$.data[1]").value("c"));

        insert("APP_UPDATE_TIP", "true");
        // String values keep their JSON quotes. The greetings endpoint joins this one and the
        // no-login one with CRLF.
        insert("APP_START_GREETINGS", "\"hi\"");
        insert("APP_START_GREETINGS_NO_LOGIN", "\"please sign in\"");
        insert("SIGN_IN_PROHIBIT", "[\"WE_CHAT\"]");
        get(URL + "/app/update/tip").andExpect(jsonPath("$.data").value(true));
        get(URL + "/app/start/greetings").andExpect(jsonPath("$.data").value("hi\r\nplease sign in"));
        get(URL + "/sign/in/prohibit/we/chat").andExpect(jsonPath("$.data").value(true));
        get(URL + "/upgrade/teacher/tip").andExpect(jsonPath("$.code").value("EMPTY"))
                .andExpect(jsonPath("$.msg").value("key=UPGRADE_TEACHER_TIP{升级老师提示}未配置"));

        // The id is read through the service because the insert response carries none that is used
        // here.
        Long id = service.selectByOption(ConfigOpt.APP_UPDATE_TIP).getId();
        get(URL + "/update?id=" + id + "&value=false");
        get(URL + "/app/update/tip").andExpect(jsonPath("$.data").value(false));
        get(URL + "/delete?id=" + id).andExpect(jsonPath("$.code").value("SUCCESS"));
        get(URL + "/delete").andExpect(jsonPath("$.code").value("PARAMETER_INVALID"))
                .andExpect(jsonPath("$.msg").value("获取删除主键失败"));
    }

    @Test
    void pagingAndSelectiveUpdate() {
        for (ConfigOpt opt : new ConfigOpt[]{ConfigOpt.GIVE_NAME, ConfigOpt.FRIEND_CALL, ConfigOpt.CUSTOMER_PHONE}) {
            GlobalConfig config = new GlobalConfig();
            config.setName(opt);
            config.setValue("\"" + opt.name() + "\"");
            service.insertSelective(config);
        }
        // Page 2 of size 2 over 3 rows holds one row, while the total still counts all 3.
        PageInfo<GlobalConfig> page = service.selectPage(new GlobalConfig(), new Paging(2, 2));
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getList().size());
        // With no paging given, the page size falls back to 10.
        assertEquals(10, service.selectPage(null).getPageSize());

        GlobalConfig phone = service.selectByOption(ConfigOpt.CUSTOMER_PHONE);
        // Only the id and value are set, so the selective update leaves the name as it was.
        GlobalConfig change = new GlobalConfig();
        change.setId(phone.getId());
        change.setValue("\"110\"");
        service.updateByPrimaryKeySelective(change);
        GlobalConfig read = service.selectByPrimaryKey(phone.getId());
        assertEquals(ConfigOpt.CUSTOMER_PHONE, read.getName());
        // customerPhone() returns the decoded JSON string: 110 without quotes.
        assertEquals("110", service.customerPhone());

        // This option has no row after clean(), so the checked lookup throws.
        assertThrows(EmptyException.class, () -> service.selectByOptionCheck(ConfigOpt.USER_DEF_HEAD_PORTRAIT));
    }
}
