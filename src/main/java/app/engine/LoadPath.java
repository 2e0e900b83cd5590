package app.engine;

import androidx.annotation.NonNull;
import app.load.Options;
import app.pools.Pool;
import app.util.Preconditions;
import com.bumptech.glide.load.data.DataRewinder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wrapper class that manages loading data from an underlying data class, decoding it into an
 * intermediate resource, and then transcoding that resource into a final resource type.
 *
 * @param <Data> The type of the data being loaded.
 * @param <ResourceType> The intermediate resource type used to represent decoded data.
 * @param <Transcode> The final type/class that the data will be decoded into.
 */
public class LoadPath<Data, ResourceType, Transcode> {

    private final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;

    private final Class<Data> dataClass;
    private final Pool<List<Throwable>> listPool;
    private final String failureMessage;


    public LoadPath(
            Class<Data> dataClass,
            Class<ResourceType> resourceTypeClass,
            Class<Transcode> transcodeResourceTypeClass,
            List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths,
            Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.listPool = listPool;
        // decodeFromPaths tries these paths in list order, so the order sets which decoder wins
        // when several could handle the data.
        this.decodePaths = Preconditions.checkNotEmpty(decodePaths);
        // The message is built once so that each failed load can reuse it, e.g. "Failed
        // LoadPath{InputStream->Bitmap->Drawable}".
        failureMessage =
                "Failed LoadPath{"
                        + dataClass.getSimpleName()
                        + "->"
                        + resourceTypeClass.getSimpleName()
                        + "->"
                        + transcodeResourceTypeClass.getSimpleName()
                        + "}";
    }

    /**
     * Tries each decode path in order and returns the first resource that one of them decodes.
     * Failures of the paths that throw are collected in {@code exceptions}.
     *
     * @throws GlideException If no decode path produced a resource.
     */
    //region Load and decode
    private Resource<Transcode> decodeFromPaths(
            DataRewinder<Data> rawData,
            @NonNull Options options,
            int width,
            int height,
            DecodePath.DecodeCallback<ResourceType> callback,
            List<Throwable> exceptions) throws GlideException {
        int pathsSize = decodePaths.size();
        Resource<Transcode> result = null;
        for (int i = 0; i < pathsSize; i++) {
            DecodePath<Data, ResourceType, Transcode> path = decodePaths.get(i);
            try {
                // A path that returns null without throwing counts as a failure but adds nothing
                // to the list, so the final exception may carry no causes.
                result = path.decode(rawData, width, height, options, callback);
            } catch (GlideException e) {
                exceptions.add(e);
            }
            // This check sits after the catch so that a path that threw leaves result null and the
            // loop moves on to the next path.
            if (result != null) {
                break;
            }
        }

        if (result == null) {
            // The causes are copied because load hands the pooled list back in its finally block,
            // and the thrown exception must not share it.
            throw new GlideException(failureMessage, new ArrayList<>(exceptions));
        }

        return result;
    }
    /**
     * Decodes the given data with the first decode path that succeeds.
     *
     * @param rawData The data to decode.
     * @param options The options to apply when decoding.
     * @param width   The width to decode to.
     * @param height  The height to decode to.
     * @param decodeCallback The callback handed to each decode path.
     * @throws GlideException If no decode path produced a resource.
     */
    public Resource<Transcode> load(
            DataRewinder<Data> rawData,
            @NonNull Options options,
            int width,
            int height,
            DecodePath.DecodeCallback<ResourceType> decodeCallback) throws GlideException {
        // The pooled list collects the failures of every path tried for this one load.
        List<Throwable> exceptions = Preconditions.checkNotNull(listPool.acquire());
        try {
            return decodeFromPaths(rawData, options, width, height, decodeCallback, exceptions);
        } finally {
            // This runs on success and on failure, so nothing may keep a reference to the list
            // after load returns.
            listPool.release(exceptions);
        }
    }
    //endregion


    @Override
    public String toString() {
        return "LoadPath{"
                + "decodePaths="
                + Arrays.toString(decodePaths.toArray())
                + '}';
    }
}
