/*
 * Emptiness checks in which an empty string counts the same as null.
 */
package com.cysatro.webcams.utils;

import java.util.List;

public class Util {

    public static boolean checkIfListIsNotEmpty(List mList) {
        if (checkIfObjectIsNotNull(mList)) {
            if (mList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strings go through the emptiness check, so an empty string returns false just like null.
     */
    public static boolean checkIfObjectIsNotNull(Object mObject) {
        if (mObject != null) {
            if (mObject instanceof String) {
                return checkIfStringIsNotEmpty((String) mObject);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a non-null argument; only the exact empty string fails, so whitespace passes.
     */
    public static boolean checkIfStringIsNotEmpty(String mString) {
        if (!mString.equals("")) {
            return true;
        }
        return false;
    }
}
