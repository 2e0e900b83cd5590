package video;

import mediacore.TrackFormat;

import android.media.MediaFormat;

public interface VideoFrameMetadataListener {
    /**
     * Receives both the track's own format and the platform MediaFormat for each frame.
     */
    void onVideoFrameAboutToBeRendered(long presentationTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat);
}
