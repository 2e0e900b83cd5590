/*
 * Decoder exception that also records the output surface's identity hash and whether that surface
 * was valid when the exception was built; a null surface counts as valid and hashes to 0.
 */
package video;

import android.view.Surface;

import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

public class SurfaceDecoderException extends MediaCodecDecoderException {
    public final int surfaceHash;
    public final boolean surfaceValid;

    public SurfaceDecoderException(Throwable cause, MediaCodecInfo decoderInfo, Surface surface) {
        super(cause, decoderInfo);
        this.surfaceHash = System.identityHashCode(surface);
        this.surfaceValid = surface == null || surface.isValid();
    }
}
