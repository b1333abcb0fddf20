/*
 * Whether a course section applies the privilege discount (DISCOUNT) or disables it (DEDUCTIBLE).
 */
package com.selderen.module.common.bottom.entity.enums

/**
 * 学生专属特权课程折扣
 */
enum class PrivilegeDiscountForCourseSection(val explain: String) {
    DISCOUNT("打折"),
    DEDUCTIBLE("禁用折扣"),
    ;

}
