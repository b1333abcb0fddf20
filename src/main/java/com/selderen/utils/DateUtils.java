/*
 * Static date helpers. They format with a fresh SimpleDateFormat on every call, and they move a
 * date to the start or last second of its day through setTime.
 */
package com.selderen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /** 按格式输出日期 */
    public static String format(String pattern, Date date) {
        // A new formatter on each call avoids sharing SimpleDateFormat between threads; output
        // uses the default time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDatetime(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** yyyy-MM-dd */
    public static String dateSimple(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** 当天 00:00:00.000 */
    public static Date retainDate(Date date) {
        // Example: a 14:35:12.250 timestamp becomes 00:00:00.000 on the same day.
        return setTime(date, 0, 0, 0);
    }

    /** 当天 23:59:59（毫秒为 0，避免数据库进位到次日） */
    public static Date dateSetLastSecond(Date date) {
        return setTime(date, 23, 59, 59);
    }

    private static Date setTime(Date date, int hour, int minute, int second) {
        // Calendar.getInstance uses the default time zone, so "same day" means the day in that
        // zone.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
