/*
 * Source loader for URIs that ThumbnailUris recognises as video URIs. Factory.build creates it,
 * handles() filters models, and getLoadData returns load data keyed by the URI with a video
 * thumbnail fetcher, or null. Load data needs both a size accepted by ThumbnailUris and a
 * VideoFrameDecoder frame option stored as -1; any other frame value, or no value, yields null.
 */
package app.media;

import options.LoadOptions;

import loader.LoaderRegistry;
import loader.SourceLoader;
import loader.SourceLoaderFactory;

import video.VideoFrameDecoder;

import android.content.Context;
import android.net.Uri;

/**
 * Loader that builds video thumbnail load data when the requested size is supported
 * and the frame option in the load options is -1.
 */
public class VideoThumbnailLoader implements SourceLoader {

    private final Context appContext;

    public VideoThumbnailLoader(Context context) {
        // Keeps the application context, so the caller's possibly shorter-lived context is not
        // retained.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object object) {
        // The model is cast to Uri, so a non-Uri model throws ClassCastException.
        return canHandleUri((Uri) object);
    }

    @Override
    public SourceLoader.LoadData getLoadData(Object object, int width, int height, LoadOptions options) {

        return buildLoadData((Uri) object, width, height, options);
    }

    public SourceLoader.LoadData buildLoadData(Uri uri, int width, int height, LoadOptions options) {
        // Both conditions must hold; for example a frame option of 1000 fails the second check and
        // the method returns null even for a supported size.
        if (thumbnail.ThumbnailUris.isSupportedSize(width, height) && isFrameOptionUnset(options)) {

            return new SourceLoader.LoadData(new keys.ModelKey(uri), thumbnail.ThumbnailFetcher.forVideo(appContext, uri));
        }

        return null;
    }

    private boolean isFrameOptionUnset(LoadOptions options) {
        // The stored option is cast to Long, so a value of another type throws ClassCastException.
        Long l = (Long) options.get(VideoFrameDecoder.FRAME_OPTION);
        // A missing option gives null and so false; only an explicit -1 counts.
        return l != null && l.longValue() == -1;
    }

    public boolean canHandleUri(Uri uri) {
        return thumbnail.ThumbnailUris.isVideoUri(uri);
    }

    public static class Factory implements SourceLoaderFactory {

        private final Context appContext;

        public Factory(Context context) {
            // Stored as given; VideoThumbnailLoader's constructor converts it to the application
            // context.
            this.appContext = context;
        }

        @Override
        public SourceLoader build(LoaderRegistry unused) {
            return new VideoThumbnailLoader(appContext);
        }
    }
}
