package com.selderen.module.common.bottom.entity.po

import com.selderen.module.common.bottom.entity.JurisdictionUri

/**
 * Keys by jurisdictionId (which every row must have) and keeps the list order inside each group; an empty list gives an empty
 * map.
 */
fun List<JurisdictionUri>.group():Map<Long,List<JurisdictionUri>> {
        return groupBy { it.jurisdictionId!! }
}
