package app.webcams;

import app.rx.AsyncResult;

/**
 * Loads the webcam list; in CachingLoader, refresh true forces a new fetch.
 */
public interface DataLoader {
  AsyncResult load(boolean refresh);
}
