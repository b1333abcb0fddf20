/*
 * Two values, each with a display text in explain.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("性别")
enum class Gender(val explain: String) {
    MALE("男"),
    FEMALE("女");
}
