/*
 * Answers admin questions about a class named in the request. configType has only two answers:
 * Enum's class for an enum type and Any's class, which is java.lang.Object, for everything else.
 * anyAttr returns the attributes that classCalculatedAttribute derives.
 */
package com.selderen.module.common.bottom.controller

import com.selderen.core.json.JsonResp
import com.selderen.module.common.classCalculatedAttribute
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.entity.po.DomainField
import com.selderen.module.common.springmvc.annotation.AutoMapping
import com.selderen.module.common.url.RequestDescription
import com.selderen.module.common.url.SourceAuthority

import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

// 定义元数据
@RequestDescription("元数据")
@RequestMapping
@RestController
@AutoMapping
@SourceAuthority(
        value = [SourceType.ADMIN]
)
open class MetadataController {

    // 检测配置项类型
    @RequestDescription("获取配置项类型")
    @RequestMapping
    fun <T : Any> configType(@RequestParam javaClass: Class<T>): JsonResp<Class<*>>
            = JsonResp.ok(if (javaClass.isEnum) Enum::class.java else Any::class.java)

    // 计算实体类所有属性
    @RequestDescription("计算实体类属性")
    @RequestMapping
    fun <T : Any> anyAttr(@RequestParam javaClass: Class<T>): JsonResp<List<DomainField>> {
        // The attribute list comes wholly from the classCalculatedAttribute extension; nothing is
        // filtered or sorted here.
        return JsonResp.ok(javaClass.classCalculatedAttribute())
    }

}
