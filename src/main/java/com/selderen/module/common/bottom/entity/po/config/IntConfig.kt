/*
 * Mutable data class with integer bounds, step, input flags and a delay, all defaulted, extending
 * ConfigData.
 */
package com.selderen.module.common.bottom.entity.po.config

data class IntConfig(
        var min : Int = 0,
        var max : Int = 1000,
        var step : Int = 1,
        var showStep : Boolean = true,
        var input : Boolean = true,
        var delayedSubmission : Long = 2300

):ConfigData()
