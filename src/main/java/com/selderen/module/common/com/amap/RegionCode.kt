/*
 * Describes an address result as a formatted address string plus an optional nested breakdown;
 * every field is nullable, defaults to null and is marked CanNull.
 */
package com.selderen.module.common.com.amap

import com.selderen.module.common.Field2ParamAs
import com.selderen.module.common.mybatis.CanNull
import com.selderen.module.common.mybatis.MainField
import com.selderen.utils.Intro

@Intro("详细地址")
data class RegionCode(

    @Field2ParamAs("formatted_address")
    @Intro("完整地址")
    @MainField
    @CanNull
    var formattedAddress: String?=null,

    @CanNull
    var addressComponent: AddressComponent? = null
) {

    /**
     * Breakdown of an address into its parts; cityCode is held as an Int and annotated with the
     * name citycode.
     */
    data class AddressComponent(
        @CanNull
        var country: String? = null,

        @CanNull
        var province: String? = null,

        @CanNull
        var city: String? = null,

        @Field2ParamAs("citycode")
        @CanNull
        var cityCode: Int? = null,

        @CanNull
        var township: String? = null
    )
}
