/*
 * Contract for a cast component: listeners receive session and playback events, a session provider
 * supplies the CastContext, and castVideo sends media with a fallback image to the receiver.
 */
package app.cast2;

import com.google.android.gms.cast.framework.CastContext;

public interface CastController {
    interface Listener {
        void onPlaybackFinished();

        void onPlaybackIdle();

        void onPlaybackPlaying();

        void onSessionEnded();

        void onSessionStarted();
    }

    interface SessionProvider {
        CastContext getCastContext();
    }

    void addListener(Listener listener);

    void castVideo(String videoUrl, String title, String imageUrl, CastManager.MediaType mediaType, String fallbackImageUrl);

    void clearListeners();

    boolean isPlaying();

    void setSessionProvider(SessionProvider sessionProvider);
}
