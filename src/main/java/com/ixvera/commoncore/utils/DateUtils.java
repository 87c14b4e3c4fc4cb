/*
 * Parses "yyyy-MM-dd HH:mm:ss" text into a Date and turns a Date into epoch milliseconds, mapping
 * bad or null input to null and to 0.
 */
package com.ixvera.commoncore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 Date，格式不对返回 null
     */
    public static Date YmdHmsToDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 毫秒时间戳，null 为 0
     */
    public static long getTime(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
