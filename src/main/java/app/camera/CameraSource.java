package app.camera;

import app.rx.AsyncResult;

/**
 * Source of one webcam's details, delivered as an asynchronous result.
 */
public interface CameraSource {
  /**
   * Returns a {@link app.camera2.WebcamResult} wrapped inside an {@link AsyncResult}.
   */
  AsyncResult fetchCamera();
}
