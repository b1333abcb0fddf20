/*
 * Gson TypeToken capturing Map<KeywordPurpose, Boolean> for typed JSON deserialization.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

internal class KeywordIsAddGlobalToken : TypeToken<Map<KeywordPurpose, Boolean>>()
