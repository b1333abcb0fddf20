/*
 * Course section bonus deduction modes: matched or full, each optionally clearing the bonus, or
 * disabled.
 */
package com.selderen.module.common.bottom.entity.enums

enum class CourseSectionBonusDeduction(val explain: String) {
    CORRESPONDING_DEDUCT_ALL("对应抵扣"),
    CORRESPONDING_DEDUCT_ALL_CLEAN("对应抵扣(清空红包)"),
    DEDUCT_ALL("全部抵扣"),
    DEDUCTIBLE("禁用抵扣"),
    DEDUCT_ALL_CLEAN("全部抵扣(清空红包)");
}
