/*
 * Wraps the outcome of a webcam lookup in a BaseResponse: of() reports success and carries the
 * Webcam, while empty() reports failure, and getWebcam then returns null.
 */
package app.camera2;

import com.cysatro.common.interactor.BaseResponse;

public class WebcamResult extends BaseResponse {

    private final Webcam webcam;

    private WebcamResult(boolean success, Webcam webcam) {
        super(success);
        this.webcam = webcam;
    }

    public static WebcamResult empty() {
        return new WebcamResult(false, null);
    }

    public static WebcamResult of(Webcam webcam) {
        return new WebcamResult(true, webcam);
    }

    public Webcam getWebcam() {
        return webcam;
    }
}
