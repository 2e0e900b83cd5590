/*
 * Static text formatters for compact like counts, the HTTP user agent string, and picking one unit
 * from a combined temperature string.
 */
package com.cysatro.webcams.utils;

import com.cysatro.common.logging.ErrorLoggingUtil;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FormatUtil {

    /**
     * Truncates rather than rounds, to one decimal: 1234 picks 1000 and k via floorEntry, divides
     * by 100 to get 12, and 12/10d gives 1.2k; 1999 gives 1.9k and 1000000 gives 1.0M. Negative
     * counts, including MIN_VALUE after its retry, yield Illegal Argument.
     */
    public static String likesCount(int count) {
        NavigableMap<Integer, String> suffixes = new TreeMap<>();
        suffixes.put(1000, "k");
        suffixes.put(1000000, "M");
        suffixes.put(1000000000, "B");
        if (count == Integer.MIN_VALUE) return likesCount(Integer.MIN_VALUE + 1);
        else if (count < 0) return "Illegal Argument";
        else if (count < 1000) return Integer.toString(count);
        Map.Entry<Integer, String> e = suffixes.floorEntry(count);
        int divideBy = e.getKey();
        String suffix = e.getValue();
        int truncated = count / (divideBy / 10);
        return (truncated / 10d )+ suffix;
    }

    /**
     * Appends the platform http.agent system property to a fixed app label.
     */
    public static String getECUserAgent() {
        return "Webcams/2.0.20"
                + " - " + "Android "
                + System.getProperty("http.agent");
    }

    /**
     * Splits on slash and takes part 0 for Fahrenheit or part 1 for Celsius, putting a degree sign
     * before the unit letter, so 50F/10C with Celsius gives 10°C. An empty chosen part returns the
     * input unchanged; a missing part, as with no slash when Celsius is asked for, throws inside
     * the try and returns an empty string after logging.
     */
    public static String temp(String tempString, boolean useFahrenheit) {
        int indexTemp;
        String unitString;
        if(useFahrenheit){
            indexTemp = 0;
            unitString = "F";
        }
        else{
            indexTemp = 1;
            unitString = "C";
        }
        try {
            String[] temperatureArray = tempString.split("/");
            String finalTempString = tempString;
            if (temperatureArray[indexTemp] != null && !temperatureArray[indexTemp].isEmpty()) {
                finalTempString = temperatureArray[indexTemp].replace(unitString, "\u00B0" + unitString);
            }
            return finalTempString;
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
            return "";
        }
    }

}
