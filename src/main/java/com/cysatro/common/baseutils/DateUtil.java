/*
 * Formats Date values or epoch timestamps as day, time or day-plus-time strings. Each millisecond
 * or second overload converts to a Date first, and all formatting goes through one
 * SimpleDateFormat-based method.
 */
package com.cysatro.common.baseutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDateStr(Date date) {
        return formattedDateStrFromDate(date, DateFormat.DAY_ONLY);
    }

    public static String getDateStr(long millis) {
        return getDateStr(getDateFromMillis(millis));
    }

    public static String getFullDateAndTime(Date date) {
        return formattedDateStrFromDate(date, DateFormat.FULL_DATE_TIME);
    }

    public static String getFullDateAndTime(long millis) {
        return getFullDateAndTime(getDateFromMillis(millis));
    }

    public static Date getDateFromMillis(long millis) {
        return new Date(millis);
    }

    public static String getTimeStr(Date date) {
        return formattedDateStrFromDate(date, DateFormat.TIME_ONLY);
    }

    public static String getTimeStr(long millis) {
        return getTimeStr(getDateFromMillis(millis));
    }

    /**
     * Builds a fresh SimpleDateFormat on every call with the default locale, so the month names
     * and the time zone follow the device's default settings at call time.
     */
    public static String formattedDateStrFromDate(Date date, DateFormat dateFormat) {
        return new SimpleDateFormat(dateFormat.formatStr, Locale.getDefault()).format(date);
    }

    /**
     * Seconds are widened to milliseconds with a long multiply, so 90 seconds becomes 90000 ms.
     */
    public static Date getDateFromSecs(long secs) {
        return getDateFromMillis(secs * 1000L);
    }

    enum DateFormat {
        DAY_ONLY("MMM d, yyyy"),
        TIME_ONLY("hh:mm a"),
        FULL_DATE_TIME("MMM d, yyyy hh:mm a");

        private final String formatStr;

        DateFormat(String format) {
            this.formatStr = format;
        }
    }


}
