/*
 * Classifies a request outcome; AbstractHttpClient sets one value on each NetworkResponse it
 * builds, SUCCESS included, and the two lists are preset choices for a request's errors-to-log
 * list.
 */
package com.cysatro.common.network;

import java.util.ArrayList;
import java.util.List;

public enum ErrorType {
    /**
     * Set for IO failures other than DNS errors or timeouts, and when getFile cannot write its
     * file.
     */
    UNKNOWN,

    CONNECTION_ERROR,

    /**
     * Set for any non-2xx status and for a 2xx response without a body.
     */
    HTTP_ERROR,

    PARSING_OR_TRANSFORMATION_ERROR,

    SUCCESS;

    /**
     * Every value except SUCCESS; static fields run after the enum constants exist, so the builder
     * methods can add them.
     */
    public static final List<ErrorType> ALL_ERRORS = getAllErrors();
    /**
     * Leaves out CONNECTION_ERROR, so timeouts and DNS failures go unlogged.
     */
    public static final List<ErrorType> ALL_BUT_CONNECTION = getAllButConnectionErrors();


    private static List<ErrorType> getAllButConnectionErrors() {
        List<ErrorType> errorTypes = new ArrayList<>();
        errorTypes.add(ErrorType.UNKNOWN);
        errorTypes.add(ErrorType.HTTP_ERROR);
        errorTypes.add(ErrorType.PARSING_OR_TRANSFORMATION_ERROR);
        return errorTypes;
    }

    private static List<ErrorType> getAllErrors() {
        List<ErrorType> errorTypes = new ArrayList<>();
        errorTypes.add(ErrorType.UNKNOWN);
        errorTypes.add(ErrorType.CONNECTION_ERROR);
        errorTypes.add(ErrorType.HTTP_ERROR);
        errorTypes.add(ErrorType.PARSING_OR_TRANSFORMATION_ERROR);
        return errorTypes;
    }

}
