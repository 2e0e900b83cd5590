/*
 * Stand-in for the Google Cast framework (play-services-cast / cast-framework): casting needs a
 * Cast device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one describes the media a cast would load: its URL, stream type,
 * content type and metadata, as the Builder is given them.
 */
package com.google.android.gms.cast;

public class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    /**
     * Stream and content type are stored with no getters here, unlike Cast's getStreamType and
     * getContentType.
     */
    private int streamType;
    private String contentType;
    private MediaMetadata metadata;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
