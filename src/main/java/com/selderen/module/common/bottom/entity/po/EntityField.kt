package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.Base
import com.selderen.utils.Intro

/**
 * 实体类字段
 */
@Intro("实体类字段")
open class EntityField (

    /**
     * 意义解释
     */
    @Intro("意义解释")
    val intro: String,

    /**
     * 字段名
     */
    @Intro("字段名")
    val name: String,

    /**
     * 类型
     */
    @Intro("类型")
    val type: Class<*>

) : Base()
