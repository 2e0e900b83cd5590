/*
 * Source of a WebcamList as a Single; WebcamListLoader implements it and CachingLoader consumes
 * it.
 */
package app.webcams;

import io.reactivex.Single;

public interface WebcamListSource {
  Single load();
}
