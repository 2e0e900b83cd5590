package app.webcams;

import app.rx.AsyncResult;

/**
 * Raw fetch of the webcam list, without the caching that CachingLoader adds.
 */
public interface WebcamListSource {
  AsyncResult load();
}
