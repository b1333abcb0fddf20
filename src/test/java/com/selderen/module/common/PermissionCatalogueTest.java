package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.bottom.listener.AccessInterfaceInspect;
import com.selderen.module.common.bottom.service.JurisdictionService;
import com.selderen.module.common.bottom.service.JurisdictionUriService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class PermissionCatalogueTest extends WebTest {

    @Autowired
    private JurisdictionService jurisdictionService;

    @Autowired
    private JurisdictionUriService jurisdictionUriService;

    @Autowired
    private AccessInterfaceInspect accessInterfaceInspect;

    private static Jurisdiction introduced(String introduce) {
        Jurisdiction jurisdiction = new Jurisdiction();
        jurisdiction.setIntroduce(introduce);
        return jurisdiction;
    }

    @Test
    void catalogueWrittenAtStartUpAndNotTwice() {
        Jurisdiction config = jurisdictionService.selectOne(introduced("全局配置"));
        Jurisdiction greetings = jurisdictionService.selectOne(introduced("获取APP启动问候语"));
        assertEquals(config.getId(), greetings.getFixId());
        int rows = jurisdictionService.selectCount(new Jurisdiction());
        int uris = jurisdictionUriService.selectAll().size();
        assertTrue(uris >= rows);

        accessInterfaceInspect.onApplicationEvent(new ContextRefreshedEvent(context));
        assertEquals(rows, jurisdictionService.selectCount(new Jurisdiction()));
        assertEquals(uris, jurisdictionUriService.selectAll().size());
    }

    @Test
    void treeOfTheUrlsTheServerAnswers() throws Exception {
        String config = "$.data[?(@.introduce == '全局配置')]";
        get("/api/json/jurisdiction/select/url")
                .andExpect(jsonPath(config + ".jurisdictionUris[0].uri").value("/api/json/global/config"))
                .andExpect(jsonPath(config + ".urlDescribes[*].jurisdictionUris[0].uri").value(org.hamcrest.Matchers.hasItem("/app/start/greetings")));
        get("/api/json/menu/list")
                .andExpect(jsonPath(config + ".uri[0]").value("/api/json/global/config"))
                .andExpect(jsonPath(config + ".urlDescribes[*].uri[0]").value(org.hamcrest.Matchers.hasItem("/app/start/greetings")));
        get("/api/json/admin/menu/ma/list").andExpect(jsonPath(config + ".uri[0]").value("/api/json/global/config"));
        assertTrue(context.getBean(RequestMappingHandlerMapping.class).getHandlerMethods().keySet().stream()
                .anyMatch(info -> info.getPatternValues().contains("/api/json/global/config/app/start/greetings")));
    }
}
