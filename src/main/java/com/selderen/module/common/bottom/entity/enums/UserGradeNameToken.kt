/*
 * Gson TypeToken for a nested map: Gender to Map<Int, String>.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

internal class UserGradeNameToken : TypeToken<Map<Gender, Map<Int, String>>>()
