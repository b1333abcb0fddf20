package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.enums.RequestType;

import org.junit.jupiter.api.Test;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import java.util.Set;
import java.util.stream.Collectors;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class EnumAndMappingTest extends WebTest {

    @Test
    void enumDictionaries() throws Exception {
        get("/api/json/enum/data")
                .andExpect(jsonPath("$.code").value("SUCCESS"))
                .andExpect(jsonPath("$.data.Cycle.DAY.intro").value("天"))
                .andExpect(jsonPath("$.data.DealType.INVITATION_REGISTER.explain").value("推荐注册"));
        get("/api/json/enum/type?type=Cycle")
                .andExpect(jsonPath("$.data.HOUR.calendar").value(10));
        get("/api/json/enum/type?type=NoSuchEnum")
                .andExpect(jsonPath("$.code").value("PARAMETER_INVALID"))
                .andExpect(jsonPath("$.msg", containsString("没有这个类型")));
        get("/api/json/enum/type").andExpect(status().isBadRequest());
    }

    @Test
    void urlsFollowClassAndMethodNames() throws Exception {
        Set<String> patterns = context.getBean(RequestMappingHandlerMapping.class).getHandlerMethods().keySet().stream()
                .flatMap(info -> info.getPatternValues().stream()).collect(Collectors.toSet());
        // empty @RequestMapping: class name less "Controller", then method name, camelCase split by "/"
        assertTrue(patterns.contains("/api/json/global/config/app/start/greetings"), patterns::toString);
        assertTrue(patterns.contains("/api/json/admin/user/update/password"));
        assertTrue(patterns.contains("/api/json/token/login/by/token"));
        assertArrayEquals(new String[]{"/by/get"}, RequestType.parseUri(getClass().getDeclaredMethod("mappedByGet")));
    }

    @GetMapping("/by/get")
    void mappedByGet() {
    }
}
