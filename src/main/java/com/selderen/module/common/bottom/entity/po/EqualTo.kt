package com.selderen.module.common.bottom.entity.po

/**
 * @param equalTo 相等判定
 */
class EqualTo (
    equalTo: Map<String, Boolean> = HashMap()
) {
    var equalTo : Map<String, Boolean> = equalTo + equalToDef
        set(value) {
            // Entries from equalToDef override same-named keys, as they do for the constructor
            // value; request binding puts its entries into that map.
            field = value + equalToDef
        }
}

/**
 * Read-only map with one entry: "id" mapped to true.
 */
val equalToDef = mapOf("id" to true)
