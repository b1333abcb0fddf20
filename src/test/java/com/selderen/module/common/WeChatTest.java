/*
 * Tests the program's WeChat, XML and Alipay code through MockMvc (set up by WebTest) and the
 * server at the wechat.api setting. Tests that need an OAuth code get a fresh one from code(),
 * which asks that server's authorize page and reads the code from the redirect. They check JS-SDK
 * signatures, menu and material endpoints, identity binding, OAuth tokens, the WeiXinToken refresh
 * thread, XML reply parsing and Alipay order strings. tokenThread changes the static
 * MenuConstant.appSecret, which other code reads, and puts it back in a finally block.
 */
package com.selderen.module.common;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.jayway.jsonpath.JsonPath;
import com.selderen.core.json.FailException;
import com.selderen.module.common.alipay.enums.AliPayTradePayRequest;
import com.selderen.module.common.alipay.enums.AliPayTradeWAPPayRequest;
import com.selderen.module.common.alipay.enums.PayParamApp;
import com.selderen.module.common.alipay.enums.PayParamWAP;
import com.selderen.module.common.bottom.constants.MenuConstant;
import com.selderen.module.common.bottom.entity.UserWeChat;
import com.selderen.module.common.bottom.quartz.WeiXinToken;
import com.selderen.module.common.bottom.service.GlobalServiceKt;
import com.selderen.module.common.bottom.service.MenuService;
import com.selderen.module.common.bottom.service.Oauth2Service;
import com.selderen.module.common.bottom.service.TokenService;
import com.selderen.module.common.bottom.service.UserWeChatService;
import com.selderen.module.common.bottom.weixin.WeixinOauth2Token;
import com.selderen.module.common.config.WeixinConfig;
import com.selderen.module.common.fulapay.utils.XmlUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** WeChat through the stand-in server at the wechat.api setting */
class WeChatTest extends WebTest {

    /**
     * Base URL of the WeChat server; only code() uses it.
     */
    @Value("${wechat.api}")
    private String api;

    /**
     * Supplies the appId and appSecret the tests compare with and send to the server.
     */
    @Autowired
    private WeixinConfig weixinConfig;

    @Autowired
    private TokenService tokenService;

    @Autowired
    private MenuService menuService;

    @Autowired
    private UserWeChatService userWeChatService;

    @Autowired
    private Oauth2Service oauth2Service;

    @Test
    void jsSdkSignature() throws Exception {
        // Waits up to 100 × 100 ms = 10 s until both ticket sources hold a value; the loop does
        // not fail on timeout, so after it the signatures are checked against whatever is held,
        // null included.
        for (int i = 0; i < 100 && (WeiXinToken.getWechatJsapiTicket() == null
                || tokenService.findTicket(weixinConfig.getAppId()) == null); i++) {
            Thread.sleep(100);
        }
        // Passed percent-encoded; checkSignature signs the decoded form, so each endpoint must
        // decode it before signing.
        String url = "https%3A%2F%2Fm.example.com%2Fp";
        // Two endpoints, each checked against its own ticket source: the static WeiXinToken value
        // and the ticket tokenService keeps per appId.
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
        // The inner url is percent-encoded inside the JSON and the whole JSON is encoded again for
        // the query string; the stored menu must hold the decoded url.
        String menu = "{\"button\":[{\"name\":\"首页\",\"sub_button\":[{\"type\":\"view\",\"name\":\"主页\",\"url\":\"https%3A%2F%2Fm.example.com%2Fhome\"}]}]}";
        String base = "/api/json/weixin/menu";
        get(base + "/createMenu?menu=" + URLEncoder.encode(menu, "UTF-8")).andExpect(jsonPath("$.msg").value("创建成功"));
        String stored = menuService.findMenu().getContent();
        assertEquals("https://m.example.com/home", JsonPath.read(stored, "$.button[0].sub_button[0].url"));
        get(base + "/selectContent").andExpect(content().string(stored));
        // selectMenu's data is itself a JSON string, so it is parsed a second time; the menu sits
        // under "menu" there.
        String held = JsonPath.read(get(base + "/selectMenu").andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8), "$.data");
        assertEquals("主页", JsonPath.read(held, "$.menu.button[0].sub_button[0].name"));
        get(base + "/createMenu").andExpect(jsonPath("$.msg").value("菜单内容为空！"));

        // The file holds only the four PNG signature bytes and is handed over as a file: URI.
        File file = File.createTempFile("material", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        get(base + "/addMaterial?type=image&mediaFileUrl=" + URLEncoder.encode(file.toURI().toString(), "UTF-8"))
                .andExpect(jsonPath("$.msg").value("创建成功"));
        file.delete();
    }

    @Test
    void bindVisitor() throws Exception {
        // The same code is bound twice below; the second bind must answer FAIL.
        String code = code();
        // The bind issues this cookie; its value is the numeric key used to find the bound row.
        Cookie identity = get("/api/json/temporary/identity/bind/wx/" + code).andExpect(jsonPath("$.data").value("绑定成功"))
                .andReturn().getResponse().getCookie("SESSION-TEMPORARY-IDENTITY");
        // Long.valueOf throws NumberFormatException if the issued cookie value is not a number.
        UserWeChat row = userWeChatService.selectOne(new UserWeChat(Long.valueOf(identity.getValue()), null, 2));
        assertNotNull(row.getOpenId());

        get("/api/json/temporary/identity/bind/wx/" + code).andExpect(jsonPath("$.code").value("FAIL"));
        get("/api/json/user/we/chat/bind/made-up").andExpect(jsonPath("$.code").value("FAIL"));
        // A second, fresh code bound under the same cookie through the user endpoint must replace
        // the row's openId.
        mvc.perform(MockMvcRequestBuilders.get("/api/json/user/we/chat/bind/" + code()).cookie(identity))
                .andExpect(jsonPath("$.data").value("绑定成功"));
        assertNotEquals(row.getOpenId(), userWeChatService.selectByPrimaryKey(row.getId()).getOpenId());
    }

    /** a cookie value the program did not issue is no identity: the bind issues one of its own */
    @Test
    void bindChosenIdentity() throws Exception {
        // "7" is numeric but never issued and "abc" is not numeric; in both cases the response
        // must carry a newly issued cookie that parses as a Long and has a row.
        for (String chosen : new String[]{"7", "abc"}) {
            Cookie identity = get("/api/json/temporary/identity/bind/wx/" + code(), new Cookie("SESSION-TEMPORARY-IDENTITY", chosen))
                    .andExpect(jsonPath("$.data").value("绑定成功")).andReturn().getResponse().getCookie("SESSION-TEMPORARY-IDENTITY");
            assertNotNull(identity);
            assertNotNull(userWeChatService.selectOne(new UserWeChat(Long.valueOf(identity.getValue()), null, 2)));
        }
    }

    /** OAuth token of a code: checked, renewed; a made-up one is invalid or fails */
    @Test
    void oauthTokens() throws Exception {
        String appId = weixinConfig.getAppId();
        // A fresh code gives a token whose access token validates, whose refresh token yields the
        // same openId, and whose made-up counterparts are rejected or throw FailException.
        WeixinOauth2Token token = oauth2Service.findAccess_tokens(appId, weixinConfig.getAppSecret(), code());
        assertTrue(oauth2Service.authAccess_tokens(token.getOpenId(), token.getAccessToken()));
        assertFalse(oauth2Service.authAccess_tokens(token.getOpenId(), "made-up"));
        assertEquals(token.getOpenId(), oauth2Service.refreshAccess_tokens(appId, token.getRefreshToken()).getOpenId());
        assertThrows(FailException.class, () -> oauth2Service.refreshAccess_tokens(appId, "made-up"));
        assertThrows(FailException.class, () -> oauth2Service.findAccess_tokens(appId, weixinConfig.getAppSecret(), "made-up"));
    }

    /** the refresh thread outlives a failed fetch and ends when interrupted */
    @Test
    void tokenThread() throws Exception {
        // Kept so the shared static secret can be restored; other tests and the token thread read
        // it.
        String secret = MenuConstant.appSecret;
        // Runs the WeiXinToken bean as a Runnable on its own thread; daemon so it cannot keep the
        // JVM alive if it never ends.
        Thread thread = new Thread(context.getBean(WeiXinToken.class));
        thread.setDaemon(true);
        MenuConstant.appSecret = "made-up";
        try {
            thread.start();
            // Waits up to 10 s for the thread to reach a timed sleep, which it can only do after
            // its fetch with the bad secret has failed; the real secret is restored only after
            // that point.
            for (int i = 0; i < 100 && thread.isAlive() && thread.getState() != Thread.State.TIMED_WAITING; i++) {
                Thread.sleep(100);
            }
        } finally {
            MenuConstant.appSecret = secret;
        }
        // Still alive means the failed fetch did not end the loop; it must then end within 5 s of
        // the interrupt.
        assertTrue(thread.isAlive());
        thread.interrupt();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    /** escaped entities of a reply read as their characters, a bare ampersand as itself */
    @Test
    void xmlReplyEntities() throws Exception {
        // The url element holds a bare '&', which the parser is expected to keep as is while the
        // name element's escaped entities are turned back into characters.
        Map<String, String> reply = XmlUtil.INSTANCE.doXMLParse("<xml><name>A &amp; B &lt;C&gt;</name><url>https://m.example.com/p?a=1&b=2</url></xml>");
        assertEquals("A & B <C>", reply.get("name"));
        assertEquals("https://m.example.com/p?a=1&b=2", reply.get("url"));
    }

    /** app and WAP payment requests, signed here with a key of the test's own, carry the order */
    @Test
    void aliPayOrder() throws Exception {
        // A fresh 2048-bit RSA pair; the private key signs and the public key is passed as the
        // Alipay public key, both Base64 of their standard encodings.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Base64.Encoder base64 = Base64.getEncoder();
        AlipayClient client = new DefaultAlipayClient("https://openapi.alipay.com/gateway.do", "2021000000000001",
                base64.encodeToString(pair.getPrivate().getEncoded()), "json", "UTF-8", base64.encodeToString(pair.getPublic().getEncoded()), "RSA2");
        // URL-decoded so the method name and the biz_content JSON can be matched as plain text.
        String app = URLDecoder.decode(GlobalServiceKt.aliPay(client, new AppOrder(), new AliPayTradePayRequest()), "UTF-8");
        String wap = URLDecoder.decode(GlobalServiceKt.aliPay(client, new WapOrder(), new AliPayTradeWAPPayRequest()), "UTF-8");
        assertTrue(app.contains("method=alipay.trade.app.pay") && app.contains("\"out_trade_no\":\"T1\""), app);
        assertTrue(wap.contains("method=alipay.trade.wap.pay") && wap.contains("\"out_trade_no\":\"T2\""), wap);
    }

    /**
     * Fixed order values, so the assertions can look for out_trade_no T1 here and T2 in WapOrder.
     */
    public static class AppOrder extends PayParamApp {
        public String getOutTradeNo() { return "T1"; }
        public String getTotalAmount() { return "9.90"; }
    }

    public static class WapOrder extends PayParamWAP {
        public String getOutTradeNo() { return "T2"; }
        public String getTotalAmount() { return "9.90"; }
    }

    /** a visitor agrees on the stand-in's OAuth page, which redirects with a code */
    private String code() throws Exception {
        // Asks for an snsapi_userinfo code for the configured appId; the redirect_uri is already
        // percent-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL(api + "/connect/oauth2/authorize?appid="
                + weixinConfig.getAppId() + "&redirect_uri=https%3A%2F%2Fm.example.com%2Fp&response_type=code&scope=snsapi_userinfo&state=1").openConnection();
        // Redirects are not followed, so the Location header of the redirect can be read;
        // getHeaderField sends the request.
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location").replaceAll(".*code=([^&]+).*", "$1");
    }
}
