/*
 * Supplies the webcam list as a Single; what refresh means is set by implementations such as
 * CachingLoader.
 */
package app.webcams;

import io.reactivex.Single;

public interface DataLoader {
  Single getWebcams(boolean refresh);
}
