/*
 * Purposes a keyword can serve; search recommendation is the only one.
 */
package com.selderen.module.common.bottom.entity.enums

enum class KeywordPurpose(val explain: String) {
    SEARCH_RECOMMEND("搜索推荐"),
    ;

}
