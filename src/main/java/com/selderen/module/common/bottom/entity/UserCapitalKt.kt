@file:JvmName("UserCapitalKt")

package com.selderen.module.common.bottom.entity

/**代金币，为空时返回0*/
fun UserCapital.getCashEquivalentNotNull(): Float = this.cashEquivalent ?: 0f
