/*
 * Chooses the MD5 digest form: 16 or 32 characters, in upper or lower case.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("MD5模式")
enum class Md5Model(var explain: String) {

    BIT16_CAPITAL("16位大写"),

    BIT16_LOWER("16位小写"),

    BIT32_CAPITAL("32位大写"),

    BIT32_LOWER("32位小写"),
    ;

}
