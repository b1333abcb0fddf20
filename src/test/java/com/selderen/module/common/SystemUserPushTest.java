/*
 * Checks the endpoints that store a signed-in user's push client ids per push channel (PushPass),
 * and the endpoints that export those ids per client platform as plain text. Each test starts from
 * an empty UserPush table and a fresh APP token for user 42, which signedIn sends in the APP-TOKEN
 * header.
 */
package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.UserPush;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.enums.PushPass;
import com.selderen.module.common.bottom.service.UserPushService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.domain.UserLogin;

import java.net.URI;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class SystemUserPushTest extends WebTest {

    private static final String URL = "/api/json/system/user/push";

    @Autowired
    private UserPushService userPushService;

    @Autowired
    private UserTokenService userTokenService;

    private String token;

    @BeforeEach
    void clean() {
        userPushService.deleteByExample(userPushService.getExample());
        token = userTokenService.addToken(new UserLogin("42", SourceType.APP));
    }

    /**
     * Requests made through get carry no token and are answered as not logged in, as the
     * LOGIN_EXPIRED check shows.
     */
    private ResultActions signedIn(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(URI.create(url)).header("APP-TOKEN", token));
    }

    @Test
    void registerAndUpdateClientId() throws Exception {
        signedIn(URL + "/update?clientId=cid1&pass=GET_TUI").andExpect(jsonPath("$.data").value("更新客户端ID成功"));
        // A second update on GET_TUI replaces cid1 with cid2 instead of adding a row, so three
        // updates over two channels leave two rows, one per channel.
        signedIn(URL + "/update?clientId=cid2&pass=GET_TUI");
        signedIn(URL + "/update?clientId=cid3&deviceToken=dt3&pass=CARRIER_PIGEON");
        List<UserPush> rows = userPushService.selectAll();
        assertEquals(2, rows.size());
        UserPush getTui = userPushService.get(42L, PushPass.GET_TUI);
        assertEquals("cid2", getTui.getClientId());
        assertEquals("cid3", userPushService.getCID(42L, PushPass.CARRIER_PIGEON));

        // Without a clientId the update is refused with a message, and the same request without a
        // token answers LOGIN_EXPIRED.
        signedIn(URL + "/update?pass=GET_TUI").andExpect(jsonPath("$.msg").value("客户端ID没有获取到"));
        get(URL + "/update?clientId=cid1&pass=GET_TUI").andExpect(jsonPath("$.code").value("LOGIN_EXPIRED"));

        // clean/ext removes the row holding cid2, leaving one row.
        signedIn(URL + "/clean/ext?clientId=cid2").andExpect(jsonPath("$.code").value("SUCCESS"));
        assertEquals(1, userPushService.selectAll().size());
    }

    @Test
    void exportTokens() throws Exception {
        // The ANDROID export lists the clientId of both channels, and the IOS export lists only
        // the deviceToken. Each line ends in CRLF, in insertion order.
        signedIn(URL + "/update?clientId=cid1&pass=GET_TUI");
        signedIn(URL + "/update?clientId=cid3&deviceToken=dt3&pass=CARRIER_PIGEON");
        get(URL + "/tokens/ANDROID/dow").andExpect(content().string("cid1\r\ncid3\r\n"));
        get(URL + "/tokens/IOS/dow").andExpect(content().string("dt3\r\n"));
    }
}
