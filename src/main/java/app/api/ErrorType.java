/*
 * Classifies each ApiError: SUCCESS marks successful results and the other four mark kinds of
 * failure.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

public enum ErrorType {
    UNKNOWN,
    CONNECTION_ERROR,
    HTTP_ERROR,
    PARSING_OR_TRANSFORMATION_ERROR,
    SUCCESS;

    /**
     * Both lists hold failure types only, and NON_CONNECTION_ERRORS leaves out CONNECTION_ERROR.
     * The builders can use the constants because enum constants are initialized before the other
     * static fields.
     */
    public static final List REPORTABLE_ERRORS = buildReportableErrors();
    public static final List NON_CONNECTION_ERRORS = buildNonConnectionErrors();

    private static List buildNonConnectionErrors() {
        ArrayList errors = new ArrayList();
        errors.add(UNKNOWN);
        errors.add(HTTP_ERROR);
        errors.add(PARSING_OR_TRANSFORMATION_ERROR);
        return errors;
    }

    private static List buildReportableErrors() {
        ArrayList errors = new ArrayList();
        errors.add(UNKNOWN);
        errors.add(CONNECTION_ERROR);
        errors.add(HTTP_ERROR);
        errors.add(PARSING_OR_TRANSFORMATION_ERROR);
        return errors;
    }
}
