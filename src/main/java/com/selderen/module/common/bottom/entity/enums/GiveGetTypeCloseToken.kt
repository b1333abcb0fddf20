/*
 * Gson TypeToken capturing List<ReceivedGiveTypeType> for deserializing JSON into a typed list.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

internal class GiveGetTypeCloseToken : TypeToken<List<ReceivedGiveTypeType>>()
