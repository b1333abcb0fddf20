/*
 * Scans enum packages once at construction and serves the result: data returns the whole map, and
 * type returns one entry by key or fails with ParameterException for an unknown key. The common
 * enum package is always included alongside any packages the caller supplies.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.ArrayUtils;
import com.selderen.utils.PackageUtils;
import com.selderen.utils.StringUtil;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 特定主题实体枚举网页管理
 *
 */
@RequestMapping
@RequestDescription("实体数据枚举,前段展示数据")
@ResponseBody
public class EnumController {

    private static String[] commonEnumPackages = new String[]{
            "com.selderen.module.common.bottom.entity.enums"
    };

    /**
     * Built once by the constructor; its outer keys are the values that type looks up.
     */
    public Map<String, Map<String, Map<String, Object>>> enums;

    /**
     * 包名称数组
     *
     * @param enumPackages 包数据
     */
    public EnumController(String[] enumPackages) {
        // Example: given {"a.b"} the scanned packages are a.b plus the common package; when
        // StringUtil.isBlank reports the array blank, only the common package is scanned.
        if (!StringUtil.isBlank(enumPackages)) {
            enumPackages = ArrayUtils.concatAll(enumPackages, commonEnumPackages);
        }else {
            enumPackages = commonEnumPackages;
        }

        this.enums = PackageUtils.scanEnumClassMap(enumPackages);
    }

    @RequestMapping
    @RequestDescription("获取所有数据")
    public JsonResp<Map<String, Map<String, Map<String, Object>>>> data() {
        return JsonResp.ok(enums);
    }

    @RequestMapping
    @RequestDescription("获取所有数据")
    public JsonResp<Map<String, Map<String, Object>>> type(@RequestParam String type) {
        Map<String, Map<String, Object>> stringMapMap = enums.get(type);
        if (stringMapMap == null) throw new ParameterException("没有这个类型{" + type + "}");
        return JsonResp.ok(stringMapMap);
    }

}
