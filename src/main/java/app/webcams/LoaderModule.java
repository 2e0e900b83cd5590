/*
 * Binds each concrete loader to its interface by returning the argument unchanged.
 */
package app.webcams;

public class LoaderModule {
  WebcamListSource bindSource(WebcamListLoader source) {
    return source;
  }

  DataLoader bindLoader(CachingLoader loader) {
    return loader;
  }
}
