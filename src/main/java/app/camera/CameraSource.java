package app.camera;

import io.reactivex.Single;

/**
 * Source of one webcam's details, delivered as an asynchronous result.
 */
public interface CameraSource {
  /**
   * Returns a {@link app.camera2.WebcamResult} wrapped inside a {@link Single}.
   */
  Single fetchCamera();
}
