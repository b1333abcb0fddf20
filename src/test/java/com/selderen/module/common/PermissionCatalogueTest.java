/*
 * Tests the permission catalogue of Jurisdiction rows and their JurisdictionUri rows, which
 * AccessInterfaceInspect builds from the application's described request mappings when it handles
 * a ContextRefreshedEvent. Some tests fire that event again by hand, to check that a rescan adds
 * no duplicates and that it writes back a deleted entry under its parent. Others read the
 * catalogue through its JSON endpoints and service lookups, or drive JurisdictionService.add and
 * RequestDescriptionExplain directly on small hand-built trees. The rows live in the shared
 * database, so counts are taken before an action and compared after it rather than assumed.
 */
package com.selderen.module.common;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.entity.AdminMenu;
import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.bottom.entity.JurisdictionUri;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.bottom.listener.AccessInterfaceInspect;
import com.selderen.module.common.bottom.service.AdminMenuService;
import com.selderen.module.common.bottom.service.JurisdictionService;
import com.selderen.module.common.bottom.service.JurisdictionUriService;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.module.common.url.explain.RequestDescriptionExplain;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class PermissionCatalogueTest extends WebTest {

    @Autowired
    private JurisdictionService jurisdictionService;

    @Autowired
    private JurisdictionUriService jurisdictionUriService;

    @Autowired
    private AccessInterfaceInspect accessInterfaceInspect;

    @Autowired
    private AdminMenuService adminMenuService;

    /**
     * Builds a probe whose only set field is introduce, so select and selectOne match rows by that
     * description alone.
     */
    private static Jurisdiction introduced(String introduce) {
        Jurisdiction jurisdiction = new Jurisdiction();
        jurisdiction.setIntroduce(introduce);
        return jurisdiction;
    }

    @Test
    void catalogueWrittenAtStartUpAndNotTwice() {
        Jurisdiction config = jurisdictionService.selectOne(introduced("全局配置"));
        Jurisdiction greetings = jurisdictionService.selectOne(introduced("获取APP启动问候语"));
        // The child's fixId holds its parent's id; here the greeting entry hangs under the 全局配置
        // row.
        assertEquals(config.getId(), greetings.getFixId());
        int rows = jurisdictionService.selectCount(new Jurisdiction());
        int uris = jurisdictionUriService.selectAll().size();
        assertTrue(uris >= rows);

        // Firing the refresh event again reruns the scan against tables that are already filled.
        // Equal counts afterwards show that it duplicated neither catalogue rows nor URI rows.
        accessInterfaceInspect.onApplicationEvent(new ContextRefreshedEvent(context));
        assertEquals(rows, jurisdictionService.selectCount(new Jurisdiction()));
        assertEquals(uris, jurisdictionUriService.selectAll().size());
    }

    @Test
    void entryMissingFromTheCatalogueIsWrittenBackUnderItsParent() {
        // its controller and one of its methods are both described as 图形验证码
        Jurisdiction clean = jurisdictionService.selectOne(introduced("清理图形验证码"));
        // URI rows are removed by jurisdictionId before the row itself is deleted, leaving the
        // catalogue without this entry while its parent stays in place.
        JurisdictionUri uri = new JurisdictionUri();
        uri.setJurisdictionId(clean.getId());
        jurisdictionUriService.delete(uri);
        jurisdictionService.deleteByPrimaryKey(clean.getId());

        accessInterfaceInspect.onApplicationEvent(new ContextRefreshedEvent(context));
        // After the rescan, the entry is found again by its description and carries the same fixId
        // as before, so it was rebuilt under the same parent.
        assertEquals(clean.getFixId(), jurisdictionService.selectOne(introduced("清理图形验证码")).getFixId());
    }

    @Test
    void treeOfTheUrlsTheServerAnswers() throws Exception {
        // A JsonPath filter that selects the 全局配置 node. The three endpoints expose URIs under
        // different field names: jurisdictionUris[0].uri for the first, and uri[0] for the two
        // menu lists.
        String config = "$.data[?(@.introduce == '全局配置')]";
        get("/api/json/jurisdiction/select/url")
                .andExpect(jsonPath(config + ".jurisdictionUris[0].uri").value("/api/json/global/config"))
                .andExpect(jsonPath(config + ".urlDescribes[*].jurisdictionUris[0].uri").value(org.hamcrest.Matchers.hasItem("/app/start/greetings")));
        get("/api/json/menu/list")
                .andExpect(jsonPath(config + ".uri[0]").value("/api/json/global/config"))
                .andExpect(jsonPath(config + ".urlDescribes[*].uri[0]").value(org.hamcrest.Matchers.hasItem("/app/start/greetings")));
        get("/api/json/admin/menu/ma/list").andExpect(jsonPath(config + ".uri[0]").value("/api/json/global/config"));
        // The catalogue stores a method's path relative to its controller, such as
        // /app/start/greetings under /api/json/global/config. This checks that the joined path is
        // the one the handler mapping actually registers.
        assertTrue(context.getBean(RequestMappingHandlerMapping.class).getHandlerMethods().keySet().stream()
                .anyMatch(info -> info.getPatternValues().contains("/api/json/global/config/app/start/greetings")));
    }

    @Test
    void lookupsByUriAndIdAnswerFromTheCatalogue() {
        String greetings = "/api/json/global/config/app/start/greetings";
        // Given the full path, getUriInfo answers with the parent 全局配置 entry. The second identical
        // call checks that a repeated lookup gives the same answer.
        assertEquals("全局配置", jurisdictionService.getUriInfo(greetings).getIntroduce());
        assertEquals("全局配置", jurisdictionService.getUriInfo(greetings).getIntroduce());
        Jurisdiction greeting = jurisdictionService.selectOne(introduced("获取APP启动问候语"));
        // For the same full path, testUriExistence answers with the child's id, not with the
        // parent's.
        assertEquals(greeting.getId(), jurisdictionService.testUriExistence(greetings));
        assertEquals("/app/start/greetings", jurisdictionService.infoById(Collections.singletonList(greeting.getId()))
                .get(0).getJurisdictionUris().get(0).getUri());
    }

    @Test
    void headWithoutUriIsStoredOnceWithItsChild() {
        // The head gets an empty URI array, which is the case under test; the child carries the
        // only URI.
        Jurisdiction child = new Jurisdiction("无上层URI的接口", new String[]{"/no/head/uri/child"}, false, RequestType.API);
        Jurisdiction head = new Jurisdiction("无URI的上层", new String[]{}, false, RequestType.API);
        head.setUrlDescribes(Collections.singletonList(child));
        try {
            // add stores the head together with its urlDescribes children. Afterwards head.getId()
            // is filled, the child's fixId points at it, and exactly one row carries the head's
            // description.
            jurisdictionService.add(head);
            assertEquals(1, jurisdictionService.selectCount(introduced("无URI的上层")));
            assertEquals(head.getId(), child.getFixId());
        } finally {
            // This cleanup runs even when an assertion fails, and deletes each row's URI rows
            // before the row, so neither kind of row is left for other tests.
            for (String introduce : new String[]{"无URI的上层", "无上层URI的接口"}) {
                for (Jurisdiction row : jurisdictionService.select(introduced(introduce))) {
                    JurisdictionUri uri = new JurisdictionUri();
                    uri.setJurisdictionId(row.getId());
                    jurisdictionUriService.delete(uri);
                    jurisdictionService.deleteByPrimaryKey(row.getId());
                }
            }
        }
    }

    @RequestMapping
    @RequestDescription("页面与接口")
    static class PageAndApi {
        @RequestMapping
        @RequestDescription("页面")
        public void page() {
        }

        @RequestMapping
        @ResponseBody
        @RequestDescription("接口")
        public JsonResp<?> data() {
            return null;
        }
    }

    @Test
    void filteringChildrenByTypeLeavesTheScanWhole() {
        RequestDescriptionExplain explain = new RequestDescriptionExplain(new String[0]);
        explain.getUrlAll(new Class<?>[]{PageAndApi.class});
        // findByRequestTypeSonRemove returns the controller node with only its PAGE child, 页面. The
        // later findByRequestType still sees both children, which shows the earlier call filtered
        // a copy and left the scanned tree whole.
        List<Jurisdiction> pages = explain.findByRequestTypeSonRemove(RequestType.PAGE);
        assertEquals("页面", pages.get(0).getUrlDescribes().get(0).getIntroduce());
        assertEquals(1, pages.get(0).getUrlDescribes().size());
        assertEquals(2, explain.findByRequestType(RequestType.PAGE).get(0).getUrlDescribes().size());
    }

    @Test
    void menuCheckRejectsOnlyAnEmptyList() {
        // Even an AdminMenu with no fields set passes when the flag is true, so with that flag the
        // check rejects only an empty list.
        adminMenuService.insertCheck(Collections.singletonList(new AdminMenu()), true);
        assertThrows(ParameterException.class, () -> adminMenuService.insertCheck(Collections.emptyList(), true));
    }
}
