/*
 * Calls the AMap REST service at apiHost for coordinate conversion, distance and reverse
 * geocoding. Each public method merges the key map with its own parameters, turns coordinates into
 * text with toParam, posts the form through OkHttpUtil and passes the reply to ajaxOK. ajaxOK runs
 * the parsing callback only on success and otherwise throws, so the value each method returns is
 * the one its callback assigned. Single-coordinate overloads wrap the input in a list and return
 * element 0.
 */
package com.selderen.module.common.com.amap

import com.alibaba.fastjson.JSONObject
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.selderen.core.json.FailException
import com.selderen.core.json.ParameterException
import com.selderen.module.common.bottom.entity.po.Geography
import com.selderen.module.common.pmAs
import com.selderen.utils.OkHttpUtil
import com.selderen.utils.getLog

/**
 * 高德api
 */

class ApiRequest(
    //接口地址
    var apiHost: String = "http://restapi.amap.com/v3",
    //公术钥
    var key: String = "YOUR_AMAP_KEY"
) {

    companion object {
        /**
         * Separates coordinate pairs and poitype values in request fields, and is the separator
         * split on when reading converted locations.
         */
        const val sp = "|"
    }

    private fun getPublicParam() = mapOf("key" to key)

    /**
     * Longitude comes before latitude in each pair: [(116.4,39.9),(121.5,31.2)] builds
     * "|116.4,39.9|121.5,31.2" and then drops the leading separator. An empty list makes substring
     * throw, so callers must pass at least one point.
     */
    private fun toParam(list: List<Geography>): String {
        var ges = ""
        list.forEach {
            ges += "$sp${it.longitude},${it.latitude}"
        }
        return ges.substring(sp.length)
    }

    //统一处理正确返回
    private fun ajaxOK(str: String, body: (JSONObject) -> Unit) {
        str.getLog().debug(str)
        val jsonObject = JSONObject.parseObject(str)
        // Either check alone counts as success.
        if (jsonObject.getString("status") == "1" || jsonObject.getString("info") == "ok") {
            body.invoke(jsonObject)
        } else {
            str.getLog().info(jsonObject.toJSONString())
            // The raw reply is logged above before the exception is thrown.
            throw FailException("调用高德服务失败")
        }
    }

    //坐标转换
    fun convert(ge: Geography, cs: CoordinateSystem = CoordinateSystem.GPS): Geography =
            convert(listOf(ge), cs)[0]

    /**
     * 坐标转换
     * @param ge 源坐标
     * @param cs 源坐标系
     */
    fun convert(ge: List<Geography>, cs: CoordinateSystem = CoordinateSystem.GPS):
            List<Geography> {
        // The annotation value is sent when present, for example BAI_DU becomes "baidu", and the
        // enum name is the fallback.
        val res = OkHttpUtil.post("$apiHost/assistant/coordinate/convert", getPublicParam()
            + mapOf("coordsys" to (cs.pmAs() ?: cs.name), "locations" to toParam(ge)))
        var result: List<Geography> = listOf()
        ajaxOK(res) {
            // The reply uses the same "lng,lat|lng,lat" form as toParam, and results are appended
            // in reply order.
            it.getString("locations").split("|").asSequence().map { it.split(",") }.forEach {
                result += Geography(it[0].toDouble(), it[1].toDouble())
            }
        }
        return result
    }

    /**
     * 计算距离
     * @param origins 起点坐标列表
     * @param destination 终点坐标
     * @param type 类型
     */
    fun distance(
            origins: List<Geography>,
            destination: Geography,
            type: DistanceType = DistanceType.NOKIA_DRIVERS
            ): List<Distance> {
        // Many origins are measured against one destination, and the default type sends "1".
        val res = OkHttpUtil.post("$apiHost/distance", getPublicParam()
            + mapOf("origins" to toParam(origins),
                "destination" to toParam(listOf(destination)),
                "type" to (type.pmAs() ?: type.name)))
        var result: List<Distance> = listOf()
        ajaxOK(res) {
            // The anonymous TypeToken subclass keeps the List<Distance> type argument that Gson
            // needs at runtime.
            val jsonType = object : TypeToken<List<Distance>>() {}.type
            result = Gson().fromJson(it.getString("results"), jsonType)
        }
        return result
    }

    fun distance(
            origins: Geography,
            destination: Geography,
            type: DistanceType = DistanceType.NOKIA_DRIVERS
            ) = distance(listOf(origins), destination, type)[0]

    //逆地理编码
    fun geocode(po: Geocode): List<RegionCode> {
        // This check runs before toParam, which cannot handle an empty list.
        if (po.location.isEmpty()) throw ParameterException("坐标至少传一个")
        po.location.forEach { Geography.baseValidate(it) }
        // poitype, radius and roadlevel are added only when they are non-null, because
        // listOfNotNull drops the absent pairs.
        val res = OkHttpUtil.post("$apiHost/geocode/regeo", getPublicParam()
            + mapOf("batch" to po.batch, "location" to toParam(po.location),
            "extensions" to (po.extensions.pmAs() ?: po.extensions.name))
            + listOfNotNull(po.poiType?.let { "poitype" to it.joinToString(sp) }, po.radius?.let { "radius" to it },
                po.roadLevel?.let { "roadlevel" to (it.pmAs() ?: it.name) }))
        var result: List<RegionCode> = listOf()
        ajaxOK(res) {
            val jsonType = object : TypeToken<List<RegionCode>>() {}.type

            // The response keys are renamed to the property names, and an empty township array
            // becomes null so Gson can map it to a non-list field.
            result = Gson().fromJson(it.getString("regeocodes")
                .replace("formatted_address", "formattedAddress")
                .replace("\"citycode\"", "\"cityCode\"")
                .replace("\"township\":[]", "\"township\":null"), jsonType)

        }
        return result
    }

    /**
     * Only the first regeocode is returned.
     */
    fun geocode(g: Geography) =
            geocode(Geocode(listOf(g).toMutableList()))[0]

}
