package com.selderen.module.common;

import com.selderen.core.json.ServletThreadLocal;
import com.selderen.module.common.bottom.entity.AdminImgContrast;
import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.bottom.entity.Bank;
import com.selderen.module.common.bottom.entity.BankCardUser;
import com.selderen.module.common.bottom.entity.CrudJurisdiction;
import com.selderen.module.common.bottom.entity.enums.AdminUserType;
import com.selderen.module.common.bottom.entity.enums.CrudJurisdictionType;
import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.AdminImgContrastService;
import com.selderen.module.common.bottom.service.AdminImgService;
import com.selderen.module.common.bottom.service.AdminUserService;
import com.selderen.module.common.bottom.service.BankCardUserService;
import com.selderen.module.common.bottom.service.BankService;
import com.selderen.module.common.bottom.service.CrudJurisdictionService;
import com.selderen.module.common.bottom.service.GlobalService;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.domain.UserLogin;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.sql.DataSource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class GlobalAdminTest extends WebTest {

    private static final String E = Bank.class.getName();

    private static final String URL = "/api/json/global/admin/" + E;

    @Autowired
    private AdminUserService adminUserService;

    @Autowired
    private BankService bankService;

    @Autowired
    private BankCardUserService bankCardUserService;

    @Autowired
    private CrudJurisdictionService crudJurisdictionService;

    @Autowired
    private UserTokenService userTokenService;

    @Autowired
    private GlobalService globalService;

    @Autowired
    private AdminImgService<AdminImgContrast> adminImgService;

    @Autowired
    private AdminImgContrastService adminImgContrastService;

    @Autowired
    private DataSource dataSource;

    private Cookie superAdmin;

    @BeforeEach
    void setUp() {
        adminUserService.deleteByExample(adminUserService.getExample());
        bankService.deleteByExample(bankService.getExample());
        crudJurisdictionService.deleteByExample(crudJurisdictionService.getExample());
        superAdmin = signIn("root", AdminUserType.SUPER, null);
    }

    /** an admin account and its ADMIN token cookie */
    private Cookie signIn(String name, AdminUserType type, Long roleId) {
        AdminUser user = new AdminUser();
        user.setName(name);
        user.setPassword("pw");
        user.setType(type);
        user.setRoleId(roleId);
        adminUserService.insert(user);
        return new Cookie("ADMIN-TOKEN", userTokenService.addToken(new UserLogin(user.getId().toString(), SourceType.ADMIN)));
    }

    private String at(String path) {
        return URL + path + (path.contains("?") ? "&" : "?") + "apiTableType=" + E;
    }

    private Long add(String name, String color) throws Exception {
        get(at("/add/or/upt/by/id?name=" + name + "&color=" + color), superAdmin).andExpect(jsonPath("$.msg").value("操作完成"));
        return bankService.selectAll().stream().filter(b -> name.equals(b.getName())).findFirst().get().getId();
    }

    /** a card numbered 6225 of the bank cmb */
    private BankCardUser addCard() throws Exception {
        BankCardUser card = new BankCardUser();
        card.setBankId(add("cmb", "red"));
        card.setNumber("6225");
        bankCardUserService.insert(card);
        return card;
    }

    @Test
    void browseEditDelete() throws Exception {
        Long id = add("cmb", "red");
        add("icbc", "blue");
        get(at("/add/or/upt/by/id?id=" + id + "&name=cmb2"), superAdmin);
        get(at("/edit/no/null?id=" + id + "&color=green"), superAdmin);
        get(at("/select/by/id?id=" + id), superAdmin)
                .andExpect(jsonPath("$.data.name").value("cmb2")).andExpect(jsonPath("$.data.color").value("green"));
        get(at("/select/all"), superAdmin).andExpect(jsonPath("$.data.length()").value(2));
        get(at("/select/data/page?pageNum=1&pageSize=1&name=icbc"), superAdmin).andExpect(jsonPath("$.data.list[0].name").value("icbc"));
        get(at("/search/vague/sort/page?pageNum=1&pageSize=5&name=c&sort%5Bid%5D=true&equalTo%5Bcolor%5D=true&color=blue"), superAdmin)
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.list[0].name").value("icbc"));
        get(at("/population/search?keyword=mb2&pageNum=1&pageSize=5"), superAdmin).andExpect(jsonPath("$.data.list[0].id").value(id));
        get(at("/select/association?dp%5B0%5D.name=" + E + "::name&dp%5B0%5D.value=ic"), superAdmin)
                .andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].name").value("icbc"));
        get(at("/select/association/page?dp%5B0%5D.name=" + E + "::color&dp%5B0%5D.value=ee"), superAdmin)
                .andExpect(jsonPath("$.data.list[0].name").value("cmb2"));
        get(at("/delete/by/ids?ids=" + id), superAdmin);
        assertEquals(1, bankService.selectAll().size());
        get(at("/delete/all"), superAdmin).andExpect(jsonPath("$.data").value("删除完成"));
        assertEquals(0, bankService.selectAll().size());
    }

    @Test
    void exportToExcel() throws Exception {
        Long id = add("cmb", "red");
        add("icbc", "blue");
        byte[] all = get(at("/export/excel/all"), superAdmin)
                .andExpect(header().string("Content-Disposition", "attachment; filename=Bank.xls"))
                .andReturn().getResponse().getContentAsByteArray();
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(all)).getSheet(0);
        assertEquals("银行名称", sheet.getCell(0, 0).getContents());
        assertEquals(3, sheet.getRows());
        byte[] one = get(at("/export/excel/by/ids?id=" + id), superAdmin).andReturn().getResponse().getContentAsByteArray();
        sheet = Workbook.getWorkbook(new ByteArrayInputStream(one)).getSheet(0);
        assertEquals(2, sheet.getRows());
        assertEquals("cmb", sheet.getCell(0, 1).getContents());
    }

    @Test
    void dataModelMetadata() throws Exception {
        get("/api/json/global/admin/domain/all/classes", superAdmin).andExpect(jsonPath("$.data['" + E + "']").value("银行"));
        get(URL + "/calculated/attribute", superAdmin).andExpect(jsonPath("$.data[0].name").value("name"))
                .andExpect(jsonPath("$.data[0].intro").value("银行名称"));
        get("/api/json/metadata/config/type?javaClass=" + CrudJurisdictionType.class.getName()).andExpect(jsonPath("$.data").value("java.lang.Enum"));
        get("/api/json/metadata/any/attr?javaClass=" + E).andExpect(jsonPath("$.data[*].name").value(hasItem("color")));
        get(at("/select/by/list/view/data"), superAdmin).andExpect(jsonPath("$.data.fields[0].intro").value("银行名称"));
        get(at("/custom/column/update?pos%5B0%5D.mainTable=" + E + "&pos%5B0%5D.targetTable=" + E
                + "&pos%5B0%5D.columnName=name&pos%5B0%5D.type=SELF"), superAdmin);
        get(at("/custom/column"), superAdmin).andExpect(jsonPath("$.data[0].columnName").value("name"))
                .andExpect(jsonPath("$.data[0].hasShow").value(true));
    }

    @Test
    void linkEndpointsAnswerTheLinkedRowsWhole() throws Exception {
        BankCardUser card = addCard();
        Long bankId = card.getBankId();
        String cards = "/api/json/global/admin/" + BankCardUser.class.getName();
        String bankIdLink = "[?(@.field.name == 'bankId')]";
        get(cards + "/all/associated/forms?apiTableType=" + BankCardUser.class.getName(), superAdmin)
                .andExpect(jsonPath("$.data.entityLinks" + bankIdLink + ".type").value(hasItem(E)))
                .andExpect(jsonPath("$.data.entityLinks" + bankIdLink + ".field.type").value(hasItem("java.lang.Long")))
                .andExpect(jsonPath("$.data.entityLinks" + bankIdLink + ".children").value(hasItem(empty())));
        get(cards + "/row/links?id=" + card.getId(), superAdmin)
                .andExpect(jsonPath("$.data[0].field.name").value("bankId"))
                .andExpect(jsonPath("$.data[0].value.name").value("cmb"))
                .andExpect(jsonPath("$.data[0].children").isEmpty())
                .andExpect(jsonPath("$.data[0].type").value(E));
        get(URL + "/row/link/count?id=" + bankId, superAdmin)
                .andExpect(jsonPath("$.data" + bankIdLink + ".count").value(hasItem(1)))
                .andExpect(jsonPath("$.data" + bankIdLink + ".tagertId").value(hasItem(bankId.intValue())))
                .andExpect(jsonPath("$.data" + bankIdLink + ".children").value(hasItem(empty())));
    }

    @Test
    void associationPageIsPaged() throws Exception {
        add("cmb", "red");
        add("cmbc", "red");
        add("icbc", "red");
        get(at("/select/association/page?pageNum=1&pageSize=2&dp%5B0%5D.name=" + E + "::color&dp%5B0%5D.value=red"), superAdmin)
                .andExpect(jsonPath("$.data.total").value(3)).andExpect(jsonPath("$.data.pageSize").value(2))
                .andExpect(jsonPath("$.data.list.length()").value(2));
    }

    @Test
    void ordinaryAdminNeedsTheRolesGrant() throws Exception {
        Cookie ordinary = signIn("clerk", AdminUserType.ORDINARY, 7L);
        get(at("/select/all"), ordinary).andExpect(jsonPath("$.code").value("NOT_AUTHORIZATION"));
        get(at("/select/by/id?id=1"), ordinary).andExpect(jsonPath("$.code").value("NOT_AUTHORIZATION"));
        crudJurisdictionService.insert(new CrudJurisdiction(Bank.class, CrudJurisdictionType.FIND, 7L));
        Long id = add("cmb", "red");
        get(at("/select/by/id?id=" + id), ordinary).andExpect(jsonPath("$.data.name").value("cmb"));
        get(at("/select/all"), ordinary).andExpect(jsonPath("$.code").value("NOT_AUTHORIZATION"));
        get(URL + "/select/by/id?id=" + id, ordinary).andExpect(jsonPath("$.code").value("PARAMETER_ERROR"));
        get(at("/select/by/id?id=" + id), signIn("nobody", AdminUserType.ORDINARY, null)).andExpect(jsonPath("$.code").value("NOT_AUTHORIZATION"));
    }

    @Test
    void associationQueriesFollowTheLinks() throws Exception {
        BankCardUser card = addCard();
        String cards = "/api/json/global/admin/" + BankCardUser.class.getName() + "/select/association?apiTableType=" + BankCardUser.class.getName();
        get(cards, superAdmin).andExpect(jsonPath("$.data[*].number").value(hasItem("6225")));
        get(cards + "&dp%5B0%5D.name=" + BankCardUser.class.getName() + ":" + E + "::name&dp%5B0%5D.value=cm", superAdmin)
                .andExpect(jsonPath("$.data.length()").value(1)).andExpect(jsonPath("$.data[0].number").value("6225"));
        get(cards + "&dp%5B0%5D.name=" + BankCardUser.class.getName() + ":" + E + "::name&dp%5B0%5D.value=icbc", superAdmin)
                .andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void searchFiltersTheChosenColumns() throws Exception {
        Bank five = new Bank();
        five.setId(5L);
        five.setName("cmb");
        bankService.insert(five);
        Bank fifteen = new Bank();
        fifteen.setId(15L);
        fifteen.setName("icbc");
        bankService.insert(fifteen);
        get(at("/search/vague/sort/page?pageNum=1&pageSize=5&id=5"), superAdmin)
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.list[0].name").value("cmb"));
        new JdbcTemplate(dataSource).update("UPDATE bank SET gmt_datetime = ?, upt_datetime = ? WHERE id = ?", "2001-01-01", "2030-01-01", 5L);
        new JdbcTemplate(dataSource).update("UPDATE bank SET gmt_datetime = ?, upt_datetime = ? WHERE id = ?", "2030-01-01", "2001-01-01", 15L);
        get(at("/select/data/page?pageNum=1&pageSize=5&upt=true&uptDatetime=2030-01-01"), superAdmin)
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.list[0].name").value("cmb"));
        Bank fixed = new Bank();
        fixed.setColor("red");
        Bank fuzzy = new Bank();
        fuzzy.setName("cm");
        add("cmbc", "blue");
        add("abc", "red");
        Long id = add("cmb2", "red");
        List<Bank> found = bankService.fuzzySearch(fixed, fuzzy);
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getId());
    }

    @Test
    void incompleteBatchesRollBack() throws Exception {
        Long id = add("cmb", "red");
        Bank renamed = new Bank();
        renamed.setId(id);
        renamed.setName("cmb2");
        Bank missing = new Bank();
        missing.setId(id + 1000);
        missing.setName("none");
        assertThrows(RuntimeException.class, () -> bankService.updatesAll(Arrays.asList(renamed, missing)));
        assertEquals("cmb", bankService.selectByPrimaryKey(id).getName());
        assertThrows(RuntimeException.class, () -> bankService.deleteIdsAll(new Object[]{id, id + 1000}));
        assertEquals(1, bankService.selectAll().size());
    }

    @Test
    void serviceHelpersAnswerWhole() throws Exception {
        BankCardUser card = addCard();
        Map<String, Bank> links = globalService.linkOne2One(card);
        assertEquals("cmb", links.get("bankId").getName());

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(signIn("clerk", AdminUserType.ORDINARY, 7L));
        ServletThreadLocal.set(request, new MockHttpServletResponse());
        try {
            CrudJurisdiction po = crudJurisdictionService.setUserId(new CrudJurisdiction(Bank.class, CrudJurisdictionType.FIND, null));
            assertEquals(7L, po.getRulerId());
        } finally {
            ServletThreadLocal.clear();
        }

        adminImgContrastService.deleteByExample(adminImgContrastService.getExample());
        AdminImgContrast contrast = new AdminImgContrast();
        contrast.setTableName(AdminImgContrast.class);
        adminImgContrastService.insert(contrast);
        assertEquals(1, adminImgService.table(AdminImgContrast.class).size());
    }

    @Test
    void customColumnKeepsNestedGenerics() throws Exception {
        get(at("/custom/column/update?pos%5B0%5D.mainTable=" + E + "&pos%5B0%5D.columnName=name&pos%5B0%5D.type=SELF"
                + "&pos%5B0%5D.targetTable=java.util.List%3Cjava.util.Map%3Cjava.lang.String,java.lang.Long%3E%3E"), superAdmin);
        get(at("/custom/column"), superAdmin)
                .andExpect(jsonPath("$.data[0].targetTable.generics[0].generics[1].value").value("java.lang.Long"));
    }
}
