/*
 * Stand-in for the Google Cast framework (play-services-cast-framework): casting needs a Cast
 * device and its library, neither of which can be had here. Only the members the project's
 * casting code calls are kept. This one holds the media options of the cast options: the notification
 * options.
 */
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    private NotificationOptions notificationOptions;

    private CastMediaOptions() {
    }

    public static class Builder {
        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            options.notificationOptions = notificationOptions;
            return this;
        }

        /**
         * Returns the same instance on every call, unlike the Cast library's build(), which makes
         * a new object.
         */
        public CastMediaOptions build() {
            return options;
        }
    }
}
