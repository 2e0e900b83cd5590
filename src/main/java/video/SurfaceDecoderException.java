package video;

import android.view.Surface;

import decoder.DecoderException;
import decoder.DecoderInfo;

public class SurfaceDecoderException extends DecoderException {
    public final int surfaceHash;
    public final boolean surfaceValid;

    public SurfaceDecoderException(Throwable cause, DecoderInfo decoderInfo, Surface surface) {
        super(cause, decoderInfo);
        // The identity hash lets logs tell surfaces apart without keeping a reference to the
        // surface.
        this.surfaceHash = System.identityHashCode(surface);
        // A null surface is reported as valid.
        this.surfaceValid = surface == null || surface.isValid();
    }
}
