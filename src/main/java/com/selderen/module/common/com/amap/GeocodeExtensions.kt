/*
 * Two extensions choices, each annotated with its lowercase name, base or all.
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs

enum class GeocodeExtensions {
    @Field2ParamAs("base")
    BASE,
    @Field2ParamAs("all")
    ALL
}
