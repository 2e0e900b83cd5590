/*
 * Declares one callback carrying a frame's presentation and release times together with its Format
 * and MediaFormat.
 */
package video;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

public interface VideoFrameMetadataListener {
    void onVideoFrameAboutToBeRendered(long presentationTime, long releaseTime, Format format, MediaFormat mediaFormat);
}
