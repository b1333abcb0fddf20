/*
 * Checks the region endpoints against the province, city and county tables, and checks the lookups
 * that go through a geocoding server. One test walks the table-only lookups, one the lookups by
 * coordinates or address, and one shows that DistrictService.refreshAll leaves existing districts
 * in place when its fetch throws. Array indexes and expected lists depend on the rows and their
 * order in the loaded data set.
 */
package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.District;
import com.selderen.module.common.bottom.service.DistrictService;

import org.junit.jupiter.api.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Regions from the data set of region.sql; geocoding through the stand-in server (stubs/MapStub).
 */
class RegionTest extends WebTest {

    private static final String URL = "/api/json/region";

    /**
     * Encodes non-ASCII query values as UTF-8, so names such as 深圳市 reach the controller intact.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * A partial name such as 州 matches several cities. query/by/name lists every match, while
     * find/by/city/name needs a single city, so for 州 it answers EMPTY with a message asking for a
     * fuller keyword. City code 310100 has no entry here and also answers EMPTY, and
     * select/region/city/list counts four cities.
     */
    @Test
    void lookupsAnswerFromTheTables() throws Exception {
        get(URL + "/query/by/name?cityName=" + enc("州")).andExpect(jsonPath("$.data[*].name", contains("杭州市", "广州市")));
        get(URL + "/find/by/city/name?cityName=" + enc("深圳市")).andExpect(jsonPath("$.data.code").value(440300));
        get(URL + "/find/by/city/name?cityName=" + enc("州")).andExpect(jsonPath("$.code").value("EMPTY"))
                .andExpect(jsonPath("$.msg").value("查询到重名的城市,请完善关键字"));
        get(URL + "/query/by/city?cityCode=440300").andExpect(jsonPath("$.data[*].name", contains("罗湖区", "福田区", "南山区")));
        get(URL + "/select/details").andExpect(jsonPath("$.data[2].name").value("广东省"))
                .andExpect(jsonPath("$.data[2].regionCityList[1].regionCountyList[2].name").value("南山区"));
        get(URL + "/select/by/county/code?code=330106").andExpect(jsonPath("$.data.regionCity.name").value("杭州市"))
                .andExpect(jsonPath("$.data.regionCity.regionProvince.name").value("浙江省"));
        get(URL + "/get/region/by/city/code?code=440100").andExpect(jsonPath("$.data.regionProvince.name").value("广东省"))
                .andExpect(jsonPath("$.data.regionCountyList[*].name", contains("越秀区", "天河区")));
        get(URL + "/get/region/by/city/code?code=310100").andExpect(jsonPath("$.code").value("EMPTY"));
        get(URL + "/select/simple/by/region/code?code=440305").andExpect(jsonPath("$.data").value("广东省深圳市南山区"));
        get(URL + "/select/region/city/list").andExpect(jsonPath("$.data.length()").value(4));
    }

    /**
     * Coordinates that resolve to no place, such as 10,10, give PARAMETER_INVALID. A place that
     * the geocoder resolves but the city table lacks gives EMPTY, so the two codes tell a
     * geocoding miss from a table miss. geocode/set takes an indexed location list, with its
     * brackets percent-encoded, and answers in the order the locations were given.
     */
    @Test
    void geocodingThroughTheStandIn() throws Exception {
        get(URL + "/get/region/by/geography?longitude=114.06&latitude=22.54")
                .andExpect(jsonPath("$.data.name").value("深圳市"))
                .andExpect(jsonPath("$.data.regionProvince.name").value("广东省"))
                .andExpect(jsonPath("$.data.regionCountyList[1].name").value("福田区"))
                .andExpect(jsonPath("$.data.position.addressComponent.district").value("福田区"));
        get(URL + "/get/region/by/geography?address=" + enc("广州市天河区")).andExpect(jsonPath("$.data.code").value(440100));
        get(URL + "/get/city/by/geography?longitude=116.40&latitude=39.90").andExpect(jsonPath("$.data.name").value("北京市"));
        get(URL + "/get/city/by/geography?longitude=10&latitude=10").andExpect(jsonPath("$.code").value("PARAMETER_INVALID"))
                .andExpect(jsonPath("$.msg").value("此地址未找到"));
        // Shanghai: the geocoder knows it, the city table does not
        get(URL + "/get/city/by/geography?longitude=121.47&latitude=31.23").andExpect(jsonPath("$.code").value("EMPTY"));

        get("/api/json/map/geocode?longitude=120.13&latitude=30.26")
                .andExpect(jsonPath("$.data.formattedAddress").value("浙江省杭州市西湖区"))
                .andExpect(jsonPath("$.data.addressComponent.cityCode").value(571));
        get("/api/json/map/geocode/set?location%5B0%5D.longitude=114.06&location%5B0%5D.latitude=22.54"
                + "&location%5B1%5D.longitude=113.27&location%5B1%5D.latitude=23.13")
                .andExpect(jsonPath("$.data[*].addressComponent.city", contains("深圳市", "广州市")));
    }

    @Test
    void districtsStayWhenTheDivisionFetchFails() {
        DistrictService districts = context.getBean(DistrictService.class);
        // A district is inserted before the refresh, so the assertion can tell whether the failed
        // refresh removed existing rows.
        District district = new District();
        district.setName("福田区");
        districts.insertSelective(district);
        try {
            // the stand-in has no district API, so the fetch fails
            assertThrows(Exception.class, districts::refreshAll);
            // The row survives refreshAll throwing, so a failing fetch leaves the districts
            // already stored in place.
            assertNotNull(districts.selectByPrimaryKey(district.getId()));
        } finally {
            // The row is deleted in finally, so a failed assertion does not leave it behind for
            // other tests.
            districts.deleteByPrimaryKey(district.getId());
        }
    }
}
