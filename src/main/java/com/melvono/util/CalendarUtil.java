/*
 * Formats today's date in the default time zone; Locale.US keeps the digits ASCII whatever the
 * device locale.
 */
package com.melvono.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * Today's date as yyyy-MM-dd.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
