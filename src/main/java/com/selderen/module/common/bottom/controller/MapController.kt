/*
 * Forwards reverse-geocoding requests to the ApiRequest service and wraps its answers in JsonResp:
 * one coordinate yields one RegionCode, and a Geocode batch yields a list.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.com.amap.ApiRequest
import com.selderen.module.common.com.amap.Geocode
import com.selderen.module.common.com.amap.RegionCode
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RequestMapping
@RequestDescription("地图")
@RestController
@AutoMapping
open class MapController {

    @Autowired
    private lateinit var aMapApiRequest: ApiRequest

    @RequestMapping
    @RequestDescription("坐标逆向编码")
    fun geocode(g: Geography): JsonResp<RegionCode>
            = JsonResp.ok(aMapApiRequest.geocode(g))

    /**
     * Geocode is bound from request parameters in the same way and goes to the batch overload.
     */
    @RequestMapping
    @RequestDescription("坐标逆向编码(批量)")
    fun geocodeSet(gs: Geocode): JsonResp<List<RegionCode>>
            = JsonResp.ok(aMapApiRequest.geocode(gs))

}
