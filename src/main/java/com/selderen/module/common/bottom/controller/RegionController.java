/*
 * Exposes region lookups over HTTP. Each handler delegates to the province, city or county service
 * and wraps the result in a JsonResp, and @ResponseBody writes every return value as the response
 * body. Several handlers build a composite city: they attach the province found by the city's
 * country code, then the counties whose provinceCode field holds the city's code. findByCityName
 * reuses the queryByName handler rather than calling the service directly.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.EmptyException;
import com.selderen.core.json.FailException;
import com.selderen.core.json.JsonResp;
import com.selderen.module.common.bottom.entity.RegionCity;
import com.selderen.module.common.bottom.entity.RegionCounty;
import com.selderen.module.common.bottom.entity.RegionProvince;
import com.selderen.module.common.bottom.entity.po.Geography;
import com.selderen.module.common.bottom.service.RegionCityService;
import com.selderen.module.common.bottom.service.RegionCountyService;
import com.selderen.module.common.bottom.service.RegionProvinceService;
import com.selderen.module.common.url.RequestDescription;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping
@RequestDescription("地区")
@ResponseBody
public class RegionController{


    /**
     * The three services are final and set only through the constructor, so the controller keeps
     * no other state between requests.
     */
    private final RegionProvinceService regionProvinceService;

    private final RegionCountyService regionCountyService;

    private final RegionCityService regionCityService;


    @Autowired
    public RegionController(RegionProvinceService regionProvinceService,
                            RegionCountyService regionCountyService, RegionCityService regionCityService) {
        this.regionProvinceService = regionProvinceService;
        this.regionCountyService = regionCountyService;
        this.regionCityService = regionCityService;
    }

    /**
     * 根据城市名查询城市
     *
     * @param cityName
     * @return
     */
    @RequestMapping
    @RequestDescription("根据城市名查询城市")
    public JsonResp<RegionCity> findByCityName(@RequestParam String cityName) {
        // Reuses the queryByName handler and unwraps its list, so this lookup sees exactly the
        // matches that handler would return.
        List<RegionCity> regionCities = queryByName(cityName).getData();
        // More than one match is reported as an error asking for a more specific keyword; a single
        // match is returned as the data.
        if (regionCities.size() > 1) {
            throw new EmptyException("查询到重名的城市,请完善关键字");
        }
        return new JsonResp<RegionCity>().data(regionCities.get(0));
    }

    /**
     * 根据城市名模糊查询城市
     *
     * @param cityName
     * @return
     */
    @RequestMapping
    @RequestDescription("根据城市名模糊查询城市")
    public JsonResp<List<RegionCity>> queryByName(String cityName) {
        // A fresh empty list is passed as the second argument on every call, so no list instance
        // is shared between requests.
        return JsonResp.ok(regionCityService.queryByName(cityName, new ArrayList<>()));
    }

    /**
     * 根据城市代码查询所有区域列表
     *
     * @param cityCode
     * @return
     */
    @RequestMapping
    @RequestDescription("根据城市代码查询所有区域列表")
    public JsonResp<List<RegionCounty>> queryByCity(@RequestParam Integer cityCode) {
        // Only provinceCode is set on the probe given to select, and it receives the city code, so
        // counties are filtered by their parent city's code.
        RegionCounty regionCounty = new RegionCounty();
        regionCounty.setProvinceCode(cityCode);
        return JsonResp.ok(regionCountyService.select(regionCounty));
    }

    /**
     * 查询所有省及关联的市区县
     * @return
     */
    @RequestMapping
    @RequestDescription("查询所有省及关联的市区县")
    public JsonResp<List<RegionProvince>> selectDetails() {
        // Uses JsonResp.list rather than JsonResp.ok, unlike the other list-returning handlers
        // here.
        return JsonResp.list(this.regionProvinceService.selectLinkDetails());
    }

    @RequestMapping
    @RequestDescription("根据区code主键查找省市")
    public JsonResp<RegionCounty> selectByCountyCode(@RequestParam Integer code) {
        return new JsonResp<RegionCounty>().data(regionCountyService.selectByCountyCode(code));
    }

    /**
     * 传入经纬度获取所在，省份，城市，区域多个
     * @param geography
     * @return
     */
    @RequestMapping
    @RequestDescription("传入经纬度获取所在，省份，城市，区域多个")
    public JsonResp<RegionCity> getRegionByGeography(Geography geography) {
        // Resolves the coordinates to a city first. The city's country code then keys the province
        // lookup, and its own code keys the county lookup.
        RegionCity regionCity = this.regionCityService.parseCity(geography);
        Integer countryCode = regionCity.getCountryCode();
        // A city without a country code cannot be linked to a province, so the request fails
        // before any further lookup. This check also keeps the (long) cast below from unboxing
        // null.
        if (countryCode == null) {
            throw new FailException();
        }
        /** 关联省份 */
        regionCity.setRegionProvince(this.
                regionProvinceService.selectByPrimaryKey((long) countryCode));
        /** 关联区域 */
        RegionCounty regionCounty = new RegionCounty();
        // Counties are matched by putting the city's code into the probe's provinceCode, the same
        // pattern queryByCity uses.
        regionCounty.setProvinceCode(regionCity.getCode());
        regionCity.setRegionCountyList(this.regionCountyService.select(regionCounty));
        return JsonResp.ok(regionCity);
    }

    /**
     * 传入经纬度获取所在城
     *
     * @param geography
     * @return
     */
    @RequestMapping
    @RequestDescription("传入经纬度获取所在城")
    public JsonResp<RegionCity> getCityByGeography(Geography geography) {
        // Returns the parsed city as is, without the province and county links that
        // getRegionByGeography adds.
        return JsonResp.ok(regionCityService.parseCity(geography));
    }

    /**
     * 传入城市code获取所在，省份，城市，区域多个
     *
     * @param regionCity
     * @return
     */
    @RequestMapping
    @RequestDescription("传入城市code获取所在，省份，城市，区域多个")
    public JsonResp<RegionCity> getRegionByCityCode(RegionCity regionCity) {
        regionCity.setCode(regionCity.getCode());
        // The bound request object serves as the query criteria and is then replaced by the stored
        // record, so the response carries database values rather than request values.
        regionCity = regionCityService.selectOne(regionCity);
        // No stored city matches the given criteria, so the request ends with a not-found message.
        if (regionCity == null) {
            throw new EmptyException("此市区不存在");
        }
        /** 关联省份 */
        regionCity.setRegionProvince(this.
                regionProvinceService.selectByPrimaryKey(regionCity.getCountryCode()));
        /** 关联区域 */
        RegionCounty regionCounty = new RegionCounty();
        // Same county lookup as in getRegionByGeography: the probe's provinceCode is set to the
        // city's code.
        regionCounty.setProvinceCode(regionCity.getCode());
        regionCity.setRegionCountyList(this.regionCountyService.select(regionCounty));
        return JsonResp.ok(regionCity);
    }

    @RequestMapping
    @RequestDescription("详细地址简单形式:x省x市x区")
    public JsonResp<String> selectSimpleByRegionCode(@RequestParam Integer code) {
        // Returns the address text built by getAddress for the given code, with a success message
        // alongside it.
        return JsonResp.ok("获取成功", regionCountyService.getAddress(code));
    }

    /**
     * 查询所有城市
     *
     * @return
     */
    @RequestMapping
    @RequestDescription("查询所有城市")
    public JsonResp<?> selectRegionCityList() {
        // Returns every city record with no filtering or paging.
        return JsonResp.ok("获取成功", regionCityService.selectAll());
    }
}
