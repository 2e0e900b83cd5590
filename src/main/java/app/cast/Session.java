/*
 * Binder interface for one cast session: connection and playing checks, session and media state
 * codes, the cast device as a RemoteObject, and setters for remote volume, video state and
 * playback state.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteObject;

public interface Session extends IInterface {
    boolean isConnected() throws RemoteException;

    void setRemoteVolume(int value);

    int getSessionState() throws RemoteException;

    RemoteObject getCastDevice() throws RemoteException;

    int getMediaState() throws RemoteException;

    void setVideoState(int value);

    void setPlaybackState(int i);

    boolean isPlaying() throws RemoteException;
}
