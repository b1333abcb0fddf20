/*
 * Source coordinate systems, each annotated with the coordsys value it sends.
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs

enum class CoordinateSystem {

    @Field2ParamAs("gps")
    GPS,
    @Field2ParamAs("baidu")
    BAI_DU,
    @Field2ParamAs("mapbar")
    MAP_BAR


}
