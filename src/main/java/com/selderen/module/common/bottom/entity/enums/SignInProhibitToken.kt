/*
 * Gson TypeToken capturing an array of SignInPassageway values for deserialization.
 */
package com.selderen.module.common.bottom.entity.enums

import com.google.gson.reflect.TypeToken

internal class SignInProhibitToken : TypeToken<Array<SignInPassageway>>()
