/*
 * Holds three read-only values: the need and alert flags and a tip string.
 */
package com.selderen.module.common.bottom.entity.po

data class RegistrationCompletionImprovementInformation (
        val need: Boolean,
        val alert: Boolean,
        val tip: String)
