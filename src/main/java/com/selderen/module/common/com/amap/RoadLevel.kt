/*
 * Road-level filter holding one value, NON_MAIN_ROAD, annotated as "1".
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs
import com.selderen.utils.Intro

@Intro("过滤级别")
enum class RoadLevel() {
    @Field2ParamAs("1")
    @Intro("非主干道路")
    NON_MAIN_ROAD
}
