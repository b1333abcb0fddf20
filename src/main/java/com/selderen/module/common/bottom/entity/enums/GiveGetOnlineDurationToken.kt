/*
 * Gson TypeToken capturing Pair<Int, CalendarTimeUnit> so the generic type survives erasure when
 * deserializing.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

import ml.alio.frame.common.Pair
import ml.alio.frame.common.type.CalendarTimeUnit

internal class GiveGetOnlineDurationToken : TypeToken<Pair<Int, CalendarTimeUnit>>()
