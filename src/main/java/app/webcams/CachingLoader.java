/*
 * Wraps a WebcamListSource and keeps the last valid WebcamList in memory, so repeated requests can
 * be served without reloading.
 */
package app.webcams;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class CachingLoader implements DataLoader {
  private final WebcamListSource source;
  private WebcamList cached = null;

  CachingLoader(WebcamListSource source) {
    this.source = source;
  }

  @Override
  public Single getWebcams(boolean refresh) {
    // Reloads when nothing is cached or refresh is true, and otherwise answers from the cache
    // without touching the source. A load error never reaches the subscriber: it is replaced by
    // the cached list or, if there is none, by an empty invalid list.
    return (cached == null || refresh)
        ? source
            .load()
            .flatMap(webcams -> cacheIfValid((WebcamList) webcams))
            .onErrorResumeNext(error -> fallbackToCache((Throwable) error))
        : Single.just(cached);
  }

  // Only a valid list replaces the cached one; otherwise the previous list is returned.
  private SingleSource cacheIfValid(WebcamList webcams) {
    if (webcams.isSuccessful()) {
      cached = webcams;
    }
    return Single.just(cached);
  }

  /**
   * Example: if the first load fails, there is no cache yet, so the subscriber gets
   * WebcamList.empty() and cached stays null.
   */
  private SingleSource fallbackToCache(Throwable error) {
    return cached != null ? Single.just(cached) : Single.just(WebcamList.empty());
  }
}
