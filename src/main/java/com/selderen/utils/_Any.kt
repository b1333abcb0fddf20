package com.selderen.utils

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.reflect.KMutableProperty0

/**接收者类的日志（Java 中为 _AnyKt.getLog(obj)）*/
fun Any.getLog(): Logger = LoggerFactory.getLogger(javaClass)

/**接收者类的日志*/
val Any.log: Logger
    @JvmName("log") get() = getLog()

/**属性为 null 时设为默认值*/
fun <T> KMutableProperty0<T?>.defVal(v: T) {
    if (get() == null) set(v)
}

/**b 为 true 时原值，否则取反*/
fun Boolean.takeBack(b: Boolean): Boolean = if (b) this else !this

/**重复执行 times 次，参数为序号*/
fun forEach(times: Int, body: (Int) -> Unit) = repeat(times, body)

/**四舍五入保留两位小数*/
fun Float.toFixed(): Float = BigDecimal(this.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
