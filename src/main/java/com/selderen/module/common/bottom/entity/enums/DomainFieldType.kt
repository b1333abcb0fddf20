/*
 * Names the kinds of field an entity class can hold, from scalars such as STRING and INT to
 * NESTING, ENTITY and RICH_TEXT, each tagged with an Intro label.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("实体类字段类型")
enum class DomainFieldType {
    @Intro("枚举")
    ENUM,
    @Intro("集合")
    LIST,
    @Intro("映射")
    MAP,
    @Intro("小数")
    DECIMAL,
    @Intro("字符串")
    STRING,
    @Intro("时间")
    DATE,
    @Intro("图片")
    IMG,
    @Intro("整数")
    INT,
    @Intro("嵌套对象")
    NESTING,
    @Intro("是/否")
    BOOL,
    @Intro("Md5加密字符")
    MD5,
    @Intro("实体数据")
    ENTITY,
    @Intro("富文本")
    RICH_TEXT,
}
