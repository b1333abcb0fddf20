/*
 * Gson TypeToken for Map<Cycle, Pair<Int, Float>>; @JvmSuppressWildcards keeps the value type
 * exact, not a wildcard.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

import ml.alio.frame.common.Pair

internal class InvitationRewardCumulativeToken : TypeToken<Map<Cycle, @JvmSuppressWildcards Pair<Int, Float>>>()
