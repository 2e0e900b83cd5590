/*
 * Pairs the success flag with a timestamp string, which getUpdatedTimestamp returns unchanged,
 * possibly null.
 */
package com.cysatro.common.interactor;

public class BaseResponseTimeStamp extends BaseResponse {
    String timestamp;

    public BaseResponseTimeStamp(boolean successful, String timestamp) {
        super(successful);
        this.timestamp = timestamp;
    }

    public String getUpdatedTimestamp() {
        return this.timestamp;
    }
}
