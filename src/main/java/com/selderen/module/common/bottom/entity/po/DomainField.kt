package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.enums.DomainFieldType
import com.selderen.utils.Intro

import java.lang.reflect.Type

/**
 * 实体类字段详情
 *
 * @property bigType 总类型
 * @property name 字段名称
 * @property type 字段类型
 * @property intro 字段注解
 * @property children 属性子类型
 * @property link 关联表
 * @property mainAttr 主属性信息
 */
@Intro("实体类字段详情")
data class DomainField(
    @Intro("总类型")
    var bigType: DomainFieldType,
    @Intro("字段名称")
    var name: String,
    @Intro("字段类型")
    var type: Type,
    @Intro("字段注解")
    var intro: String,
    @Intro("属性子类型")
    var children: List<DomainField> = emptyList(),
    @Intro("关联表")
    var link: Class<*>? = null,
    var mainAttr: MainAttr? = null,
    @Intro("可以为空")
    var canNull: Boolean = false
)
