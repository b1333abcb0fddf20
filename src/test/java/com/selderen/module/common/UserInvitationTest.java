/*
 * Tests registration through invitations from end to end. Before each test the configuration,
 * invitation, register and capital tables are cleared, GlobalConfig gets the invitation address, a
 * logo, a flat reward of 5 and an empty bonus table, and an inviter a is created and signed in.
 * Registration goes through the HTTP endpoint with a real SMS code, which smsCode reads back from
 * the SMS service's outbox. The tests then check the inviter's cash balance, capital stream rows
 * and bonus rows under the configured cycle rules, and one test checks balance updates made at the
 * same time.
 */
package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.BaseUser;
import com.selderen.module.common.bottom.entity.GlobalConfig;
import com.selderen.module.common.bottom.entity.UserCapitalStream;
import com.selderen.module.common.bottom.entity.UserInvitation;
import com.selderen.module.common.bottom.entity.UserInvitationMoneyCumulative;
import com.selderen.module.common.bottom.entity.enums.ConfigOpt;
import com.selderen.module.common.bottom.entity.enums.DealType;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.BasicsUserService;
import com.selderen.module.common.bottom.service.GlobalConfigService;
import com.selderen.module.common.bottom.service.UserCapitalService;
import com.selderen.module.common.bottom.service.UserCapitalStreamService;
import com.selderen.module.common.bottom.service.UserInvitationMoneyCumulativeService;
import com.selderen.module.common.bottom.service.UserInvitationRegisterService;
import com.selderen.module.common.bottom.service.UserInvitationService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.bottom.service.impl.SmsServiceImplTr;
import com.selderen.module.common.domain.UserLogin;
import com.selderen.utils.OkHttpUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jayway.jsonpath.JsonPath;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.net.URI;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserInvitationTest extends WebTest {

    private static final String URL = "/api/json/user/invitation";

    /** a 4x4 PNG as the QR code's logo */
    private static final String LOGO = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==";

    @Autowired
    private GlobalConfigService configs;
    @Autowired
    private UserTokenService tokens;
    @Autowired
    private BasicsUserService<BaseUser> users;
    @Autowired
    private UserInvitationService invitations;
    @Autowired
    private UserInvitationRegisterService registers;
    @Autowired
    private UserInvitationMoneyCumulativeService cumulatives;
    @Autowired
    private UserCapitalService capitals;
    @Autowired
    private UserCapitalStreamService streams;
    @Autowired
    private SmsServiceImplTr sms;
    @Autowired
    private RedisTemplate<Serializable, Serializable> redisTemplate;

    /**
     * A new inviter is created for every test. The bonus table is not cleared, so this fresh id
     * keeps earlier tests' rows out of bonuses(a).
     */
    private Long a;

    private String token;

    @BeforeEach
    void userAAndSettings() {
        configs.deleteByExample(configs.getExample());
        invitations.deleteByExample(invitations.getExample());
        registers.deleteByExample(registers.getExample());
        capitals.deleteByExample(capitals.getExample());
        streams.deleteByExample(streams.getExample());
        // Config values are JSON, so strings are quoted. The %s in the address is where the
        // invitation code goes, as invitationInfo checks.
        config(ConfigOpt.INVITATION_REGISTRATION_ADDRESS, "\"http://localhost:8080/register?code=%s\"");
        config(ConfigOpt.INVITATION_REGISTRATION_LOGO, "\"" + LOGO + "\"");
        config(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY, "5");
        // An empty object means no bonus rules, so only the flat reward of 5 applies until a test
        // replaces this row.
        config(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE, "{}");
        BaseUser user = new BaseUser();
        users.insert(user);
        a = user.getId();
        token = tokens.addToken(new UserLogin(a.toString(), SourceType.APP));
    }

    private void config(ConfigOpt opt, String json) {
        GlobalConfig config = new GlobalConfig();
        config.setName(opt);
        config.setValue(json);
        configs.insertSelective(config);
    }

    private ResultActions signedIn(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(URI.create(url)).header("APP-TOKEN", token));
    }

    /** sends a register SMS code to the phone through the SMS stand-in and reads it back from there */
    private String smsCode(String phone) throws Exception {
        // Removes the Redis keys held for this phone and for the local address, so each send
        // starts from a clean state even when tests reuse a phone.
        redisTemplate.delete(phone);
        redisTemplate.delete("ip--->127-0-0-1");
        get("/api/json/sms/send/by/code?phone=" + phone + "&type=1").andExpect(jsonPath("$.code").value("SUCCESS"));
        // The outbox URL is built from the SMS service's send URL. Its body holds one message per
        // line, and the last line is the message just sent, whose digits after 验证码是 are the code.
        String[] outbox = OkHttpUtil.get(sms.getBaseHost().replace("/send", "/outbox"), Map.of("mobile", phone)).split("\n");
        Matcher code = Pattern.compile("验证码是(\\d+)").matcher(outbox[outbox.length - 1]);
        assertTrue(code.find());
        return code.group(1);
    }

    private ResultActions register(String code, String phone, String smsCode) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(URI.create(URL + "/registration/" + code + "/" + phone + "/" + smsCode)));
    }

    private float cash(Long userId) {
        return capitals.userRegisterHas(userId).getCashEquivalent();
    }

    /** the bonus rows of one inviter; the table may hold other inviters' rows */
    private int bonuses(Long userId) {
        UserInvitationMoneyCumulative mine = new UserInvitationMoneyCumulative();
        mine.setUserId(userId);
        return cumulatives.selectCount(mine);
    }

    @Test
    void invitationInfo() throws Exception {
        // The code and link come from this first call. The link is the configured address with the
        // code in place of %s, and the QR image decodes, through ZXing, back to exactly that link.
        String body = signedIn(URL + "/invitation/info").andExpect(jsonPath("$.data.userId").value(a))
                .andReturn().getResponse().getContentAsString();
        String code = JsonPath.read(body, "$.data.code");
        String link = JsonPath.read(body, "$.data.domain");
        assertEquals("http://localhost:8080/register?code=" + code, link);
        byte[] png = Base64.getDecoder().decode((String) JsonPath.read(body, "$.data.qrCodeImage"));
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(png)))));
        assertEquals(link, new MultiFormatReader().decode(bitmap).getText());

        // A second call returns the same code, so each user keeps one code. The public lookup by
        // code shows the inviter as both first.userId and second.id, while an unknown code answers
        // SUCCESS with no data.
        signedIn(URL + "/invitation/info").andExpect(jsonPath("$.data.code").value(code));
        get(URL + "/invitation/info/" + code)
                .andExpect(jsonPath("$.data.first.userId").value(a)).andExpect(jsonPath("$.data.second.id").value(a));
        get(URL + "/invitation/info/NOSUCHCODE").andExpect(jsonPath("$.code").value("SUCCESS"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void registrationByInvitation() throws Exception {
        String code = registers.getInvitationInfo(a).getCode();
        String smsCode = smsCode("13900000000");
        int usersBefore = users.selectCount(new BaseUser());
        // A wrong SMS code is rejected before anything is written: no user and no invitation row
        // are added.
        register(code, "13900000000", "000000x").andExpect(jsonPath("$.msg").value("验证码错误"));
        assertEquals(usersBefore, users.selectCount(new BaseUser()));
        assertEquals(0, invitations.selectCount(new UserInvitation()));

        // A valid registration adds one user and an invitation row for a recording 5. It also puts
        // 5 in a's cash and writes one capital stream row of 5 of type INVITATION_REGISTER.
        register(code, "13900000000", smsCode).andExpect(jsonPath("$.data").value("注册成功"));
        assertEquals(usersBefore + 1, users.selectCount(new BaseUser()));
        UserInvitation mine = new UserInvitation();
        mine.setInvitationUserId(a);
        UserInvitation invitation = invitations.selectOne(mine);
        assertEquals(5f, invitation.getGetMoney());
        assertEquals(5f, cash(a));
        UserCapitalStream stream = new UserCapitalStream();
        stream.setUserId(a);
        List<UserCapitalStream> rows = streams.select(stream);
        assertEquals(1, rows.size());
        assertEquals(5f, rows.get(0).getAmount());
        assertEquals(DealType.INVITATION_REGISTER, rows.get(0).getDealType());

        signedIn(URL + "/user/invited/list?pageNum=1&pageSize=10").andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].user.id").value(invitation.getRegistrantUserId()));
        signedIn(URL + "/award/total/money").andExpect(jsonPath("$.data").value(5.0));
    }

    @Test
    void rewardRules() throws Exception {
        // The empty bonus rule from setup is deleted before the DAY rule is inserted, so the
        // option keeps a single row.
        configs.deleteByPrimaryKey(configs.selectByOption(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE).getId());
        // a bonus of 10 when two are invited within a day
        config(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE, "{\"DAY\":{\"key\":2,\"value\":10.0}}");
        String code = registers.getInvitationInfo(a).getCode();

        // First registration: a earns 5, cash 5, and there is no bonus yet. The second reaches key
        // 2 of the DAY rule and earns 5 plus 10, cash 20, one bonus row. The third earns only 5,
        // cash 25, because this cycle's bonus was already paid.
        register(code, "13900000001", smsCode("13900000001"));
        assertEquals(5f, cash(a));
        assertEquals(0, bonuses(a));
        register(code, "13900000002", smsCode("13900000002"));
        assertEquals(20f, cash(a));
        assertEquals(1, bonuses(a));
        register(code, "13900000003", smsCode("13900000003"));
        assertEquals(25f, cash(a));
        assertEquals(1, bonuses(a));
        signedIn(URL + "/award/total/money").andExpect(jsonPath("$.data").value(25.0));

        // a second inviter reaching the threshold in the same cycle gets the bonus too, once
        BaseUser b = new BaseUser();
        users.insert(b);
        String codeB = registers.getInvitationInfo(b.getId()).getCode();
        register(codeB, "13900000005", smsCode("13900000005"));
        register(codeB, "13900000006", smsCode("13900000006"));
        register(codeB, "13900000007", smsCode("13900000007"));
        assertEquals(25f, cash(b.getId()));
        assertEquals(1, bonuses(b.getId()));
        assertEquals(25f, cash(a));

        // an unknown code registers the user without an inviter and rewards nobody
        register("NOSUCHCODE", "13900000004", smsCode("13900000004")).andExpect(jsonPath("$.data").value("注册成功"));
        UserInvitation orphan = invitations.selectAll().stream()
                .filter(it -> it.getInvitationUserId() == null).findFirst().orElseThrow();
        assertEquals(5f, orphan.getGetMoney());
        assertEquals(25f, cash(a));
        assertEquals(7, invitations.selectCount(new UserInvitation()));
        assertNull(registers.findRegisterByCode("NOSUCHCODE"));
    }

    @Test
    void balanceChangesAtTheSameTime() {
        // The capital row for a is registered before the updates, so all 40 of them change that
        // row's balance.
        capitals.userRegister(a);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        // Forty additions of 1 run on eight threads and must total exactly 40; any update lost to
        // a race would leave the balance lower.
        CompletableFuture.allOf(IntStream.range(0, 40)
                .mapToObj(i -> CompletableFuture.runAsync(() -> capitals.updateCashEquivalent(a, 1f), pool))
                .toArray(CompletableFuture[]::new)).join();
        pool.shutdown();
        assertEquals(40f, cash(a));
    }

    @Test
    void cycleWindows() throws Exception {
        configs.deleteByPrimaryKey(configs.selectByOption(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE).getId());
        // 10 for two invited within a day, 20 for three within a week
        config(ConfigOpt.INVITATION_REGISTRATION_REWARD_MONEY_CUMULATIVE,
                "{\"DAY\":{\"key\":2,\"value\":10.0},\"WEEK\":{\"key\":3,\"value\":20.0}}");
        // a day's window starts at midnight, so yesterday's first minute counts; a week's spans seven days
        for (int daysAgo : new int[] {1, 3}) {
            // a invites itself in these rows, which are backdated to midnight one and three days
            // ago and written straight to the table, so they pay nothing. With the new
            // registration the DAY rule's key 2 and the WEEK rule's key 3 are both met, giving 5 +
            // 10 + 20 = 35 in two bonus rows.
            UserInvitation old = new UserInvitation(a, a, 5f);
            old.setGmtDatetime(Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant()));
            invitations.insert(old);
        }
        register(registers.getInvitationInfo(a).getCode(), "13900000008", smsCode("13900000008"));
        assertEquals(2, bonuses(a));
        assertEquals(35f, cash(a));
    }
}
