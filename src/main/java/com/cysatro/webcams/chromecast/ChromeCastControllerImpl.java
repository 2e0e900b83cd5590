/*
 * Casts a stream or an image to a connected cast receiver and reports connection and playback
 * progress to registered listeners. One shared instance registers a session listener on the cast
 * context. Starting or resuming a session sets the connected flag and stores the session, while an
 * end or a failed start or resume clears the flag. startCasting needs a connection, checks the
 * artwork URL off the main thread, and then loads the media with a status callback. That callback
 * turns player states into listener events and removes itself once playback starts or ends.
 */
package com.cysatro.webcams.chromecast;

import android.net.Uri;

import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.objects.ValidImageResponse;
import com.cysatro.webcams.utils.ValidImageTester;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChromeCastControllerImpl implements ChromeCastController {

  /**
   * Volatile so that a thread reading this outside the lock in getInstance sees a fully
   * constructed object.
   */
  private static volatile ChromeCastControllerImpl instance;

  public enum StreamType {
    STREAM, IMAGE
  }

  private static final String TYPE_STREAM = "application/x-mpegurl";
  private static final String TYPE_IMAGE = "image/gif";

  /**
   * Set when a session starts or resumes; loadRemoteMedia and stopStream reach the receiver
   * through its RemoteMediaClient.
   */
  private CastSession mCastSession;

  private SessionManagerListener<CastSession> mSessionManagerListener;

  /**
   * Written by the session listener; it gates startCasting and decides whether a newly added
   * listener is told at once that it is connected.
   */
  private boolean connected;

  private List<ChromeCastListener> listeners = new ArrayList<>();

  private ChromeCastControllerImpl() {
  }

  /**
   * Builds a buffered media item whose content type follows streamType: STREAM gives the HLS
   * playlist type and IMAGE the GIF type. The title and one artwork image go in movie metadata,
   * and a null streamType makes the switch throw NullPointerException.
   */
  private MediaInfo buildMediaInfo(String videoUrl, String contentTitle, String imageUrl,
      StreamType streamType) {

    String type;

    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

    switch (streamType) {
      case STREAM:
        type = TYPE_STREAM;
        break;
      case IMAGE:
        type = TYPE_IMAGE;
        break;
      default:
        type = TYPE_STREAM;
        break;
    }

    movieMetadata.putString(MediaMetadata.KEY_TITLE, contentTitle);
    movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));

    return new MediaInfo.Builder(videoUrl)
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType(type)
        .setMetadata(movieMetadata)
        .build();
  }

  public static ChromeCastControllerImpl getInstance() {
    if (instance == null) {
      // The second check inside the lock stops two threads that both saw null from each creating
      // an instance.
      synchronized (ChromeCastControllerImpl.class) {

        if (instance == null) {
          instance = new ChromeCastControllerImpl();
        }
      }
    }

    return instance;
  }

  /**
   * Does nothing without a session or remote client. The status callback is registered before the
   * load so that updates caused by the load reach it.
   */
  private void loadRemoteMedia(String videoUrl, String contentTitle, String imageUrl,
      StreamType streamType) {

    if (mCastSession == null) {
      return;
    }
    final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
    if (remoteMediaClient == null) {
      return;
    }

    RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
      @Override
      public void onStatusUpdated() {
        super.onStatusUpdated();

        // Once no listeners are left, for example after removeChromeCastListeners, the callback
        // removes itself on its next update.
        if (listeners.isEmpty()) {
          remoteMediaClient.unregisterCallback(this);
          return;
        }

        int state = remoteMediaClient.getPlayerState();

        // Buffering counts as success and can fire on each buffering update, because the callback
        // stays registered until playback starts.
        if (state == MediaStatus.PLAYER_STATE_BUFFERING) {

          for (ChromeCastListener listener : listeners) {
            listener.onStreamSuccess();
          }
        }

        if (remoteMediaClient.isPlaying()) {

          for (ChromeCastListener listener : listeners) {
            listener.onStreamStarted();
          }
          remoteMediaClient.unregisterCallback(this);
        }

        // Idle because of an error or because the media finished is reported as a failure; other
        // idle reasons are ignored and the callback stays registered.
        if (state == MediaStatus.PLAYER_STATE_IDLE) {

          int reason = remoteMediaClient.getIdleReason();

          if (reason == MediaStatus.IDLE_REASON_ERROR || reason == MediaStatus.IDLE_REASON_FINISHED) {

            for (ChromeCastListener listener : listeners) {
              listener.onStreamFailed();
            }
            remoteMediaClient.unregisterCallback(this);
          }
        }
      }
    };
    remoteMediaClient.registerCallback(statusCallback);

    // Autoplay makes the receiver start playback after loading, which drives the buffering and
    // playing states the callback waits for.
    MediaLoadOptions loadOptions = new MediaLoadOptions.Builder().setAutoplay(true).build();

    // A throwing load is logged, reported to listeners as a failure, and removes the callback.
    try {
      remoteMediaClient.load(buildMediaInfo(videoUrl, contentTitle, imageUrl, streamType), loadOptions);
    } catch (Exception e) {
      e.printStackTrace();
      remoteMediaClient.unregisterCallback(statusCallback);
      for (ChromeCastListener listener : listeners) {
        listener.onStreamFailed();
      }
    }
  }

  private void setupCastListener(CastContext castContext) {

    // Registers at most once: later calls are ignored while a listener exists, even with a
    // different context, and a null context registers nothing.
    if (mSessionManagerListener == null && castContext != null) {

      mSessionManagerListener = new SessionManagerListener<CastSession>() {

        @Override
        public void onSessionEnded(CastSession session, int error) {
          onApplicationDisconnected();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
          onApplicationConnected(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
          onApplicationDisconnected();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
          onApplicationConnected(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
          onApplicationDisconnected();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }

        private void onApplicationConnected(CastSession castSession) {

          // Only the first connect after a disconnect stores the session and notifies listeners; a
          // start or resume while already connected changes nothing.
          if (!connected) {
            connected = true;
            mCastSession = castSession;

            if (!listeners.isEmpty()) {
              for (ChromeCastListener listener : listeners) {
                listener.onCastConnected();
              }
            }
          }
        }

        private void onApplicationDisconnected() {

          connected = false;
          if (!listeners.isEmpty()) {
            for (ChromeCastListener listener : listeners) {
              listener.onCastDisconnected();
            }
          }
        }
      };

      castContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
    }
  }

  @Override
  public void addChromeCastListener(ChromeCastListener listener) {

    listeners.add(listener);
    // A listener added while connected gets onCastConnected at once, so it need not poll
    // isConnected.
    if (connected) {
      listener.onCastConnected();
    }
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  @Override
  public void removeChromeCastListeners() {
    listeners.clear();
  }

  @Override
  public void setCastContext(CastContextProvider provider) {

    if (provider == null) {
      return;
    }
    setupCastListener(provider.getCastContext());
  }

  @Override
  public void startCasting(String videoUrl, String contentTitle, String imageUrl, StreamType streamType,
      String placeholderImage) {

    if (!connected) {
      return;
    }

    if (videoUrl == null || videoUrl.isEmpty()) {
      String message = "Null URL for casting videourl: " + videoUrl + "title: " + contentTitle + "image: " + imageUrl
          + "type: " + streamType;
      return;
    }

    if (imageUrl == null) {
      return;
    }

    // The artwork URL is tested on the IO scheduler and the result is handled on the main thread.
    // An unsuccessful test sends the placeholder image instead, and an error goes to the default
    // failure consumer with no media loaded.
    Disposable disposable = new ValidImageTester()
        .isValidURL(imageUrl)
        .subscribeOn(RxSchedulers.getIoScheduler())
        .observeOn(RxSchedulers.getMainThreadScheduler())
        .subscribe((ValidImageResponse response) -> {

          String image = response.isSuccessful() ? response.getImage() : placeholderImage;
          loadRemoteMedia(videoUrl, contentTitle, image, streamType);
        }, FailureConsumer.getDefaultFailureConsumer());

    new CompositeDisposable().add(disposable);
  }

  @Override
  public void stopStream() {

    // No-op without a session or remote client; otherwise the receiver is asked to stop the
    // current media.
    if (mCastSession == null) {
      return;
    }
    final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
    if (remoteMediaClient == null) {
      return;
    }
    remoteMediaClient.stop();
  }
}
