/*
 * Ranks administrative levels from country down to street by order, and the companion exposes the
 * lowest-ranked and highest-ranked levels.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("行政区域级别")
enum class DistrictLevel(
    val explain: String,
    @Intro("等级排序")
    val order: Int
) {
    COUNTRY("国家", 0),
    PROVINCE("省份", 1),
    CITY("城市", 2),
    DISTRICT("区县", 3),
    STREET("街道", 4)
    ;

    companion object {

        val max = getBySort().last()

        val min = getBySort().first()

        /**
         * values() returns a fresh array, so sorting it in place leaves the declared order alone;
         * with orders 0 to 4, min is COUNTRY and max is STREET.
         */
        private fun getBySort(): List<DistrictLevel> {
            return values().apply {
                if (size > 1) sortBy {
                    it.order
                }
            }.toList()
        }

    }

}
