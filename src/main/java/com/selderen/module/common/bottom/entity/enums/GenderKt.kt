/*
 * Matches a Chinese gender label; any unmatched string, empty included, yields MALE.
 */
package com.selderen.module.common.bottom.entity.enums

fun parseCH(string: String): Gender {
    return Gender.values().firstOrNull { it.explain == string } ?: Gender.MALE
}
