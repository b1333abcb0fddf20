/*
 * Gson TypeToken capturing Map<ReceivedGiveTypeType, Pair<String, Double>> past erasure by
 * subclassing.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

import ml.alio.frame.common.Pair

internal class GiveGetListToken : TypeToken<Map<ReceivedGiveTypeType, Pair<String, Double>>>()
