package com.selderen.module.common;

import com.jayway.jsonpath.JsonPath;
import com.selderen.module.common.bottom.entity.UserWeChat;
import com.selderen.module.common.bottom.quartz.WeiXinToken;
import com.selderen.module.common.bottom.service.MenuService;
import com.selderen.module.common.bottom.service.TokenService;
import com.selderen.module.common.bottom.service.UserWeChatService;
import com.selderen.module.common.config.WeixinConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** WeChat through the stand-in server at the wechat.api setting */
class WeChatTest extends WebTest {

    @Value("${wechat.api}")
    private String api;

    @Autowired
    private WeixinConfig weixinConfig;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private MenuService menuService;

    @Autowired
    private UserWeChatService userWeChatService;

    @Test
    void jsSdkSignature() throws Exception {
        for (int i = 0; i < 100 && (WeiXinToken.getWechatJsapiTicket() == null
                || tokenService.findTicket(weixinConfig.getAppId()) == null); i++) {
            Thread.sleep(100);
        }
        String url = "https%3A%2F%2Fm.example.com%2Fp";
        checkSignature(get("/api/json/we/chat/js/sdk/get/config?url=" + url).andReturn(), WeiXinToken.getWechatJsapiTicket());
        checkSignature(get("/wx/callback/js/jdk/photograph?url=" + url).andReturn(), tokenService.findTicket(weixinConfig.getAppId()));
    }

    private void checkSignature(MvcResult result, String ticket) throws Exception {
        String body = result.getResponse().getContentAsString(StandardCharsets.UTF_8);
        String signed = "jsapi_ticket=" + ticket + "&noncestr=" + JsonPath.read(body, "$.data.nonceStr")
                + "&timestamp=" + JsonPath.read(body, "$.data.timestamp") + "&url=https://m.example.com/p";
        String sha1 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(signed.getBytes(StandardCharsets.UTF_8)));
        assertEquals(weixinConfig.getAppId(), JsonPath.read(body, "$.data.appId"));
        assertEquals(sha1, JsonPath.read(body, "$.data.signature"));
    }

    @Test
    void menuAndMaterial() throws Exception {
        String menu = "{\"button\":[{\"name\":\"首页\",\"sub_button\":[{\"type\":\"view\",\"name\":\"主页\",\"url\":\"https%3A%2F%2Fm.example.com%2Fhome\"}]}]}";
        String base = "/api/json/weixin/menu";
        get(base + "/createMenu?menu=" + URLEncoder.encode(menu, "UTF-8")).andExpect(jsonPath("$.msg").value("创建成功"));
        String stored = menuService.findMenu().getContent();
        assertEquals("https://m.example.com/home", JsonPath.read(stored, "$.button[0].sub_button[0].url"));
        get(base + "/selectContent").andExpect(content().string(stored));
        String held = JsonPath.read(get(base + "/selectMenu").andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8), "$.data");
        assertEquals("主页", JsonPath.read(held, "$.menu.button[0].sub_button[0].name"));
        get(base + "/createMenu").andExpect(jsonPath("$.msg").value("菜单内容为空！"));

        File file = File.createTempFile("material", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        get(base + "/addMaterial?type=image&mediaFileUrl=" + URLEncoder.encode(file.toURI().toString(), "UTF-8"))
                .andExpect(jsonPath("$.msg").value("创建成功"));
        file.delete();
    }

    @Test
    void bindVisitor() throws Exception {
        String code = code();
        Cookie identity = get("/api/json/temporary/identity/bind/wx/" + code).andExpect(jsonPath("$.data").value("绑定成功"))
                .andReturn().getResponse().getCookie("SESSION-TEMPORARY-IDENTITY");
        UserWeChat row = userWeChatService.selectOne(new UserWeChat(Long.valueOf(identity.getValue()), null, 2));
        assertNotNull(row.getOpenId());

        get("/api/json/temporary/identity/bind/wx/" + code).andExpect(jsonPath("$.code").value("FAIL"));
        get("/api/json/user/we/chat/bind/made-up").andExpect(jsonPath("$.code").value("FAIL"));
        mvc.perform(MockMvcRequestBuilders.get("/api/json/user/we/chat/bind/" + code()).cookie(identity))
                .andExpect(jsonPath("$.data").value("绑定成功"));
        assertNotEquals(row.getOpenId(), userWeChatService.selectByPrimaryKey(row.getId()).getOpenId());
    }

    /** a visitor agrees on the stand-in's OAuth page, which redirects with a code */
    private String code() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(api + "/connect/oauth2/authorize?appid="
                + weixinConfig.getAppId() + "&redirect_uri=https%3A%2F%2Fm.example.com%2Fp&response_type=code&scope=snsapi_userinfo&state=1").openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location").replaceAll(".*code=([^&]+).*", "$1");
    }
}
