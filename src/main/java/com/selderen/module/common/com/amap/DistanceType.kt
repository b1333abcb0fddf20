/*
 * Distance modes: Field2ParamAs gives the numeric type code sent to the distance endpoint, and
 * Intro gives a readable label.
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs
import com.selderen.utils.Intro

@Intro("距离类型")
enum class DistanceType {
    @Intro("直线")
    @Field2ParamAs("0")
    STRAIGHT_LINE,

    @Intro("驾车导航")
    @Field2ParamAs("1")
    NOKIA_DRIVERS,

    @Field2ParamAs("2")
    @Intro("公交规划")
    TRANSIT_PLANNING,

    @Field2ParamAs("3")
    @Intro("步行规划")
    PEDESTRIAN_PLANNING

}
