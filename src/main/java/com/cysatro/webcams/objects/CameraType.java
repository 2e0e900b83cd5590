/*
 * Maps integer codes, or their text form, to the three camera types, falling back to FREE for any
 * unknown or unparsable code.
 */
package com.cysatro.webcams.objects;

import com.cysatro.common.logging.ErrorLoggingUtil;

public enum  CameraType {
    FREE(0), FEATURED(1), PREMIUM(2);

    public final int code;
    CameraType(int code) {
        this.code = code;
    }

    /**
     * Linear search over the values; for example 2 gives PREMIUM and 7 gives FREE.
     */
    public static CameraType fromCode(int code) {
        for(CameraType cameraType: values())
            if(cameraType.code == code)
                return cameraType;
        return FREE;
    }

    /**
     * Parse failures, including null or "1.0", return FREE, and are logged only when shouldLog is
     * true.
     */
    public static CameraType fromCode(String code, boolean shouldLog) {
        try {
            return fromCode(Integer.parseInt(code));
        } catch ( Exception e ) {
            if(shouldLog) {
                ErrorLoggingUtil.getErrorLogger().logException(e);
            }
            return FREE;
        }
    }
}
