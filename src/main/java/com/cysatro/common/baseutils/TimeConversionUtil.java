/*
 * Converts hours and minutes to smaller units. hoursToSeconds(1.5) gives 90 minutes, then 5400
 * seconds, and the long cast drops any fractional second.
 */
package com.cysatro.common.baseutils;

public class TimeConversionUtil {

    public static double hoursToMinutes(double hours) {
        return 60D * hours;
    }

    public static long hoursToMinutes(long hours) {
        return 60L * hours;
    }

    public static long hoursToSeconds(double hours) {
        return (long) (hoursToMinutes(hours) * 60L);
    }

    public static long minutesToSeconds(long minutes) {
        return 60L * minutes;
    }
}
