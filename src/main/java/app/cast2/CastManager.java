/*
 * Process-wide singleton that tracks one Google Cast session and loads media onto its receiver.
 * setSessionProvider must run first. It registers a session listener that sets the active flag and
 * the session, and passes session events on to the registered listeners. castVideo only proceeds
 * while active. It checks the image URL on the io scheduler, then castMedia builds a MediaInfo and
 * loads it, attaching a status callback for that load which relays player state to the listeners.
 * The listener list and the flags are plain fields read and written without locking.
 */
package app.cast2;

import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.objects.ValidImageResponse;
import com.cysatro.webcams.utils.ValidImageTester;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CastManager implements CastController {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile CastManager instance;
    /**
     * Listeners are kept in insertion order and duplicates are kept, so a listener added twice is
     * notified twice. Every callback reads this list, and only clearListeners empties it.
     */
    private List<Listener> listeners;
    /**
     * Set on session start or resume. It is not cleared when the session ends, so castVideo checks
     * active rather than this field.
     */
    private CastSession session;
    /**
     * Registered once; a non-null value makes later registerSessionListener calls do nothing.
     */
    private SessionManagerListener sessionListener;

    /**
     * True from a session start or resume until its end or failure. isPlaying reports this flag,
     * not the player state.
     */
    private boolean active;

    public enum MediaType {
        STREAM,
        IMAGE
    }

    private CastManager() {
        this.listeners = new ArrayList();
    }

    /**
     * The content type comes from the enum: STREAM keeps the HLS playlist type and IMAGE switches
     * to a GIF type. The metadata always uses the movie type, with one title and one image taken
     * from imageUrl, and the stream type is buffered.
     */
    private MediaInfo buildMediaInfo(String url, String title, String imageUrl, MediaType type) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        String videoMediaType = "application/x-mpegurl";
        int ordinal = type.ordinal();
        // Only IMAGE, ordinal 1, changes the type, so reordering the enum would change which value
        // maps to GIF.
        if (ordinal != 0 && ordinal == 1) {
            videoMediaType = "image/gif";
        }
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        return new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(videoMediaType).setMetadata(metadata).build();
    }

    /**
     * Lazy double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two threads that both saw null from each creating one.
     */
    public static CastManager getInstance() {
        if (instance == null) {
            synchronized (CastManager.class) {
                if (instance == null) {
                    instance = new CastManager();
                }
            }
        }
        return instance;
    }

    private void resolveAndCast(String fallbackImageUrl, String url, String title, MediaType type, ValidImageResponse response) {
        // The first parameter is the fallback image, not the media URL. A valid image result puts its
        // image in the image slot; otherwise the fallback is used.
        castMedia(url, title, response.isSuccessful() ? response.getImage() : fallbackImageUrl, type);
    }

    /**
     * Loads the media onto the current session's receiver and returns silently when there is no
     * session or remote client. Each call registers a new status callback. That callback stays
     * registered until it sees playing, an idle state caused by an error or the end of the media,
     * or an empty listener list.
     */
    private void castMedia(String url, String title, String imageUrl, MediaType type) {
        RemoteMediaClient remoteMediaClient;
        CastSession currentSession = this.session;
        if (currentSession == null || (remoteMediaClient = currentSession.getRemoteMediaClient()) == null) {
            return;
        }
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                // With no listeners left, the callback unregisters itself and returns before
                // reading any state.
                if (CastManager.this.listeners.isEmpty()) {
                    remoteMediaClient.unregisterCallback(this);
                    return;
                }
                int playerState = remoteMediaClient.getPlayerState();
                // Buffering is reported to listeners as onPlaybackPlaying, and the callback stays
                // registered afterwards.
                if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                    for (Listener listener : CastManager.this.listeners) {
                        listener.onPlaybackPlaying();
                    }
                }
                // Once the client reports playing, listeners get onPlaybackFinished and the
                // callback removes itself, so later state changes of this load reach no listener.
                if (remoteMediaClient.isPlaying()) {
                    for (Listener listener : CastManager.this.listeners) {
                        listener.onPlaybackFinished();
                    }
                    remoteMediaClient.unregisterCallback(this);
                }
                // Idle only counts for the error and finished reasons; any other idle reason
                // leaves the callback registered and notifies nobody.
                if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
                    int reason = remoteMediaClient.getIdleReason();
                    if (reason == MediaStatus.IDLE_REASON_ERROR || reason == MediaStatus.IDLE_REASON_FINISHED) {
                        for (Listener listener : CastManager.this.listeners) {
                            listener.onPlaybackIdle();
                        }
                        remoteMediaClient.unregisterCallback(this);
                    }
                }
            }
        });
        // Autoplay makes the receiver start playback right after the load.
        MediaLoadOptions mediaOptions = new MediaLoadOptions.Builder().setAutoplay(true).build();
        // Any exception from building or loading is printed and swallowed, so the caller gets no
        // signal and the callback registered above stays in place.
        try {
            remoteMediaClient.load(this.buildMediaInfo(url, title, imageUrl, type), mediaOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and registers the session listener at most once. A null context leaves nothing
     * registered, so a later call can try again.
     */
    private void registerSessionListener(CastContext castContext) {
        if (this.sessionListener == null && castContext != null) {
            this.sessionListener = new SessionManagerListener() {
                // Runs on end, start failure and resume failure. It clears active, but the session
                // field keeps the old session.
                private void handleSessionEnded() {
                    CastManager.this.active = false;
                    if (!CastManager.this.listeners.isEmpty()) {
                        for (Listener listener : CastManager.this.listeners) {
                            listener.onSessionEnded();
                        }
                    }
                }

                // Only a start or resume while inactive stores the session and notifies listeners.
                // Repeats while active are ignored, so the first session stays stored.
                private void handleSessionStarted(CastSession castSession) {
                    if (!CastManager.this.active) {
                        CastManager.this.active = true;
                        CastManager.this.session = castSession;
                        if (!CastManager.this.listeners.isEmpty()) {
                            for (Listener listener : CastManager.this.listeners) {
                                listener.onSessionStarted();
                            }
                        }
                    }
                }

                // Each override casts the base Session to CastSession and forwards it.
                // The cast throws if another Session type arrives.
                @Override
                public void onSessionResumeFailed(Session sessionBase, int error) {
                    onSessionResumeFailed((CastSession) sessionBase, error);
                }

                @Override
                public void onSessionSuspended(Session sessionBase, int error) {
                    onSessionSuspended((CastSession) sessionBase, error);
                }

                @Override
                public void onSessionStarting(Session sessionBase) {
                    onSessionStarting((CastSession) sessionBase);
                }

                @Override
                public void onSessionResuming(Session sessionBase, String sessionId) {
                    onSessionResuming((CastSession) sessionBase, sessionId);
                }

                @Override
                public void onSessionEnding(Session sessionBase) {
                    onSessionEnding((CastSession) sessionBase);
                }

                @Override
                public void onSessionStarted(Session sessionBase, String sessionId) {
                    onSessionStarted((CastSession) sessionBase, sessionId);
                }

                @Override
                public void onSessionResumed(Session sessionBase, boolean wasSuspended) {
                    onSessionResumed((CastSession) sessionBase, wasSuspended);
                }

                @Override
                public void onSessionEnded(Session sessionBase, int error) {
                    onSessionEnded((CastSession) sessionBase, error);
                }

                @Override
                public void onSessionStartFailed(Session sessionBase, int error) {
                    onSessionStartFailed((CastSession) sessionBase, error);
                }

                public void onSessionResumeFailed(CastSession castSession, int error) {
                    handleSessionEnded();
                }

                // Starting, resuming, ending and suspension change no state; only completed or
                // failed transitions do.
                public void onSessionStarting(CastSession castSession) {
                }

                public void onSessionStartFailed(CastSession castSession, int error) {
                    handleSessionEnded();
                }

                public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
                    handleSessionStarted(castSession);
                }

                public void onSessionResuming(CastSession castSession, String sessionId) {
                }

                public void onSessionEnded(CastSession castSession, int error) {
                    handleSessionEnded();
                }

                public void onSessionStarted(CastSession castSession, String sessionId) {
                    handleSessionStarted(castSession);
                }

                public void onSessionEnding(CastSession castSession) {
                }

                public void onSessionSuspended(CastSession castSession, int error) {
                }
            };
            // Registered for CastSession only, which the casts in the overrides rely on.
            castContext.getSessionManager().addSessionManagerListener(this.sessionListener, CastSession.class);
        }
    }

    @Override
    public boolean isPlaying() {
        return this.active;
    }

    @Override
    public void addListener(Listener listener) {
        this.listeners.add(listener);
        // A listener added during an active session gets onSessionStarted immediately, because the
        // start event has already passed.
        if (this.active) {
            listener.onSessionStarted();
        }
    }

    @Override
    public void setSessionProvider(SessionProvider provider) {
        // A null provider is ignored. A second non-null provider has no effect either once a
        // session listener exists.
        if (provider == null) {
            return;
        }
        registerSessionListener(provider.getCastContext());
    }

    @Override
    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public void castVideo(String videoUrl, String title, String imageUrl, MediaType type, String fallbackImageUrl) {
        // Outside an active session nothing is cast or logged.
        if (!this.active) {
            return;
        }
        // A null or empty video URL only writes a Crashlytics log. A valid URL with a null image
        // URL returns without casting.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            if (imageUrl != null) {
                // The image is resolved on the io scheduler and the cast runs on the main thread;
                // errors go to the default failure consumer.
                Disposable disposable = new ValidImageTester().isValidURL(imageUrl).subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler()).subscribe(result -> resolveAndCast(fallbackImageUrl, videoUrl, title, type, result), FailureConsumer.getDefaultFailureConsumer());
                new CompositeDisposable().add(disposable);
                return;
            }
            return;
        }
        FirebaseCrashlytics.getInstance().log("Null URL for casting videourl: " + videoUrl + "title: " + title + "image: " + imageUrl + "type: " + type);
    }
}
