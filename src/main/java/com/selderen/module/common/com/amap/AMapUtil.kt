/*
 * Queries the AMap district service and maps the reply onto Districts; apiRequest must be set
 * beforehand.
 */
package com.selderen.module.common.com.amap

import com.alibaba.fastjson.JSONObject
import com.selderen.core.json.FailException
import com.selderen.utils.OkHttpUtil

/**
 * 高德行政区域
 */
object AMapUtil {

    //接口地址与key，程序启动时设置
    lateinit var apiRequest: ApiRequest

    /**
     * 行政区域查询，返回的根节点的districts为查到的区域
     */
    fun administrativeDivision(p: DivisionParam): Districts {
        val res = OkHttpUtil.post("${apiRequest.apiHost}/config/district",
            mapOf("key" to apiRequest.key, "subdistrict" to p.subDistrict.order))
        val json = JSONObject.parseObject(res)
        // A missing status reads as null, which also fails this check; only "1" is accepted.
        if (json.getString("status") != "1") throw FailException("调用高德服务失败")
        return json.toJavaObject(Districts::class.java)
    }
}
