package app.webcams;

import app.rx.AsyncResult;
import rx.AsyncSource;

public class CachingLoader implements DataLoader {
  private final WebcamListSource source;
  private WebcamList cached = null;

  CachingLoader(WebcamListSource source) {
    this.source = source;
  }

  @Override
  public AsyncResult load(boolean refresh) {
    // Fetches when nothing is cached yet or refresh is set; otherwise the cached list is returned
    // with no request.
    return (cached == null || refresh)
        ? source
            .load()
            .flatMap(webcams -> cacheIfValid((WebcamList) webcams))
            .onErrorResumeNext(error -> fallbackToCache((Throwable) error))
        : AsyncResult.of(cached);
  }

  // Only a valid list replaces the cached one; otherwise the previous list is returned.
  private AsyncSource cacheIfValid(WebcamList webcams) {
    if (webcams.isValid()) {
      cached = webcams;
    }
    return AsyncResult.of(cached);
  }

  private AsyncSource fallbackToCache(Throwable error) {
    // Errors never reach the caller: the last valid list is returned, or an invalid empty list if
    // none was cached.
    return cached != null ? AsyncResult.of(cached) : AsyncResult.of(WebcamList.empty());
  }
}
