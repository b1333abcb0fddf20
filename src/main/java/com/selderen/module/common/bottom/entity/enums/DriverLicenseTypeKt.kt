/*
 * Turns a licence class into a number, then compares or sorts classes by it.
 */
package com.selderen.module.common.bottom.entity.enums

/**
 * 小型车辆
 */
fun DriverLicenseType.sedanCar(type: DriverLicenseType = DriverLicenseType.SEDAN_CAR) = toInt() <= type.toInt()

/**
 * Adds the first letter's character code to any numeric suffix: C1 gives 67 + 1 = 68, C2 gives 69
 * and D gives 68.
 */
fun DriverLicenseType.toInt() = name[0].toInt() + (if (name.length > 1) name.substring(1).toInt() else 0)

fun sort() = DriverLicenseType.values().sortedBy { it.toInt() }
