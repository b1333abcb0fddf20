/*
 * Gson TypeToken capturing Map<Int, Pair<Double, Double>> for generic deserialization.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

import ml.alio.frame.common.Pair

internal class UserGradeToken : TypeToken<Map<Int, Pair<Double, Double>>>()
