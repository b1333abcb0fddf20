/*
 * Shared date parsing for Spring binding. parseDate accepts epoch milliseconds or one of several
 * text patterns, and DateFormatter prints with the longest pattern and parses through parseDate.
 */
package com.selderen.module.common.springmvc.bind

import org.springframework.format.Formatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 可接受的日期格式，先长后短 */
private val DATE_PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd")

/**
 * 日期文本或毫秒数转为Date，空文本为null，无法解析时抛IllegalArgumentException
 */
fun parseDate(text: String?): Date? {
    // Null, empty or whitespace-only text yields null rather than an error.
    if (text.isNullOrBlank()) return null
    // Text that is all digits is taken as epoch milliseconds, for example "123" gives Date(123).
    text.trim().toLongOrNull()?.let { return Date(it) }
    // Patterns are tried strictly (not lenient) in list order, and the first that parses is
    // returned through an early return out of the inline forEach. Longer patterns go first because
    // parse(String) accepts a matching prefix, so a shorter pattern would silently drop the time
    // part.
    DATE_PATTERNS.forEach { pattern ->
        runCatching { return SimpleDateFormat(pattern).apply { isLenient = false }.parse(text.trim()) }
    }
    throw IllegalArgumentException("无法解析的日期: $text")
}

/**
 * 日期格式化器
 */
class DateFormatter : Formatter<Date> {
    /**
     * Always prints the first, full date-time pattern. A new SimpleDateFormat is created on each
     * call because that class is not thread-safe.
     */
    override fun print(date: Date, locale: Locale): String = SimpleDateFormat(DATE_PATTERNS[0]).format(date)

    override fun parse(text: String, locale: Locale): Date? = parseDate(text)
}
