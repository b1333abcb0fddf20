package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

import ml.alio.frame.common.Pair
import ml.alio.frame.common.type.CalendarTimeUnit

/**
 * Has the same generic shape as GiveGetOnlineDurationToken but is a separate class.
 */
internal class RecommendVideoUpdateTimeToken : TypeToken<Pair<Int, CalendarTimeUnit>>()
