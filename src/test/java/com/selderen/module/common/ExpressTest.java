package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.Express;
import com.selderen.module.common.bottom.service.ExpressService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ExpressTest extends WebTest {

    private static final String URL = "/api/json/express";

    @Autowired
    private ExpressService service;

    private final Express express = new Express();

    @BeforeEach
    void courier() {
        express.setName("顺丰速运(测试)");
        express.setCode("shunfeng");
        service.insertSelective(express);
    }

    @AfterEach
    void forget() {
        service.deleteByPrimaryKey(express.getId());
    }

    @Test
    void couriersAndParcelTrackingThroughTheStandIn() throws Exception {
        get(URL + "/all/list").andExpect(jsonPath("$.data[*].name", hasItem("顺丰速运(测试)")));
        get(URL + "/physical/info?code=shunfeng&number=SF1234567890")
                .andExpect(jsonPath("$.data", containsString("\"nu\":\"SF1234567890\"")))
                .andExpect(jsonPath("$.data", containsString("快件已签收")));
        get(URL + "/physical/info?id=" + express.getId() + "&number=SF1234567890")
                .andExpect(jsonPath("$.data", containsString("快件已签收")));
        get(URL + "/physical/info?code=shunfeng&number=SF0000000000")
                .andExpect(jsonPath("$.data", containsString("\"status\":\"201\"")));
    }

    @Test
    void companyAndNumberAreRequired() throws Exception {
        for (String query : new String[]{"code=shunfeng", "number=SF1234567890"}) {
            get(URL + "/physical/info?" + query).andExpect(jsonPath("$.code").value("PARAMETER_INVALID"))
                    .andExpect(jsonPath("$.msg").value("(物流代码|物流主键)二选一/物流单号不能为空"));
        }
    }
}
