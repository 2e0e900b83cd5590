/*
 * Stand-in for the Google Cast framework (play-services-cast / cast-framework): casting needs a
 * Cast device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one holds the options of a media load (autoplay).
 */
package com.google.android.gms.cast;

public class MediaLoadOptions {

    /**
     * Defaults to true as in Cast, but has no getAutoplay here.
     */
    private boolean autoplay = true;

    private MediaLoadOptions() {
    }

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
