/*
 * Checks strings for non-blank content, either singly, as a list or as varargs, and adds a loose
 * test for remote URLs.
 */
package com.cysatro.common.baseutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {

    public static boolean isValidString(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static boolean isValidRemoteUrl(String str) {
        // Only looks for the substring http anywhere in the text, so any non-blank string
        // containing it passes.
        return isValidString(str) && str.contains("http");
    }

    public static boolean allStringsValid(List<String> stringsToCheck) {
        // An empty list counts as invalid.
        if (stringsToCheck.size() < 1) {
            return false;
        }

        for (String string : stringsToCheck) {
            if (!isValidString(string)) {
                return false;
            }
        }
        return true;
    }

    public static boolean allStringsValid(String...allStrings) {
        return allStringsValid(new ArrayList<>(Arrays.asList(allStrings)));
    }
}
