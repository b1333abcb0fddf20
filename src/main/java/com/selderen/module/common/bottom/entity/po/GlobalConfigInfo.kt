/*
 * Bundles ConfigData of type D with an optional GlobalConfig bean, a ConfigOpt, a reflection Type
 * and a description; data and bean default to null.
 */
package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.GlobalConfig
import com.selderen.module.common.bottom.entity.enums.ConfigOpt
import com.selderen.module.common.bottom.entity.po.config.ConfigData

import java.lang.reflect.Type

data class GlobalConfigInfo<D : ConfigData>(
    var data: D?=null,
    var bean: GlobalConfig?=null,
    val opt: ConfigOpt,
    var type: Type,
    var desc: String
)
