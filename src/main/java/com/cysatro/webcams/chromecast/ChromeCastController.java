/*
 * Callback contract for a cast controller: callers supply a cast context, register listeners for
 * connection and stream events, and then start or stop casting media on the connected receiver.
 */
package com.cysatro.webcams.chromecast;

import com.google.android.gms.cast.framework.CastContext;

public interface ChromeCastController {

  interface ChromeCastListener {

    void onCastConnected();

    void onCastDisconnected();

    void onStreamFailed();

    void onStreamSuccess();

    void onStreamStarted();
  }

  interface CastContextProvider {

    CastContext getCastContext();
  }

  void addChromeCastListener(ChromeCastListener listener);

  boolean isConnected();

  void removeChromeCastListeners();

  void setCastContext(CastContextProvider provider);

  /**
   * If imageUrl fails its check, placeholderImage is sent as the artwork instead.
   */
  void startCasting(String videoUrl, String contentTitle, String imageUrl,
      ChromeCastControllerImpl.StreamType streamType, String placeholderImage);

  void stopStream();
}
