/*
 * Gson TypeToken capturing Map<Int, String> so JSON object keys parse as Int.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

internal class UserGradeColourToken : TypeToken<Map<Int, String>>()
