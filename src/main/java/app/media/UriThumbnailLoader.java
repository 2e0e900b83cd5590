/*
 * Source loader for URIs that ThumbnailUris recognises as thumbnail URIs. The loader registry gets
 * one through Factory.build; handles() filters models, and getLoadData returns load data keyed by
 * the URI with a thumbnail fetcher, or null when ThumbnailUris rejects the requested width and
 * height.
 */
package app.media;

import options.LoadOptions;

import loader.LoaderRegistry;
import loader.SourceLoader;
import loader.SourceLoaderFactory;

import android.content.Context;
import android.net.Uri;

/**
 * Loader that builds thumbnail load data for supported URIs when the requested size is supported.
 */
public class UriThumbnailLoader implements SourceLoader {

    private final Context appContext;

    public UriThumbnailLoader(Context context) {
        // Keeps the application context, so a shorter-lived context passed in is not held by the
        // loader.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object object) {
        // The model is cast to Uri, so a model of any other type throws ClassCastException instead
        // of returning false.
        return canHandleUri((Uri) object);
    }

    @Override
    public SourceLoader.LoadData getLoadData(Object object, int width, int height, LoadOptions options) {

        return buildLoadData((Uri) object, width, height, options);
    }

    public SourceLoader.LoadData buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        if (thumbnail.ThumbnailUris.isSupportedSize(width, height)) {
            return new SourceLoader.LoadData(new keys.ModelKey(uri), thumbnail.ThumbnailFetcher.forThumbnail(appContext, uri));
        }

        // Null signals that this loader will not serve this size.
        return null;
    }

    public boolean canHandleUri(Uri uri) {
        return thumbnail.ThumbnailUris.isThumbnailUri(uri);
    }

    public static class Factory implements SourceLoaderFactory {

        private final Context appContext;

        public Factory(Context context) {
            // The context is stored as given; the loader's constructor converts it to the
            // application context.
            this.appContext = context;
        }

        @Override
        public SourceLoader build(LoaderRegistry unused) {
            return new UriThumbnailLoader(appContext);
        }
    }
}
