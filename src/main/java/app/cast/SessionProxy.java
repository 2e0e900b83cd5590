/*
 * Client-side Session bound to the ISession descriptor. Getters pass an empty Parcel from F to G
 * and read a boolean through U_2.f, an int, or a strong binder wrapped as a RemoteObject from the
 * returned Parcel, then recycle it. Setters write one int and pass it to X, each with its own
 * code.
 */
package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.U_2;
import com.google.android.gms.internal.cast.a_2;
import remote.RemoteObject;

public final class SessionProxy extends a_2 implements Session {
  SessionProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.cast.framework.ISession");
  }

  @Override
  public final boolean isConnected() throws RemoteException {
    Parcel reply = G(5, F());
    // The boolean is taken from the reply before recycle, so the result stays valid afterwards.
    boolean result = U_2.f(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void setRemoteVolume(int i) {
    Parcel parcel = F();
    parcel.writeInt(i);
    X(12, parcel);
  }

  @Override
  public final int getSessionState() throws RemoteException {
    // getSessionState and getMediaState read one int each, with codes 17 and 18.
    Parcel reply = G(17, F());
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  @Override
  public final RemoteObject getCastDevice() throws RemoteException {
    Parcel reply = G(1, F());
    // The device comes back as a raw binder and is wrapped through RemoteObject.Stub.asInterface
    // before the reply is recycled.
    RemoteObject device = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return device;
  }

  @Override
  public final int getMediaState() throws RemoteException {
    Parcel reply = G(18, F());
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  @Override
  public final void setVideoState(int i) {
    // setVideoState, setPlaybackState and setRemoteVolume share this shape and differ only in
    // their codes, 13, 15 and 12.
    Parcel parcel = F();
    parcel.writeInt(i);
    X(13, parcel);
  }

  @Override
  public final void setPlaybackState(int i) {
    Parcel parcel = F();
    parcel.writeInt(i);
    X(15, parcel);
  }

  @Override
  public final boolean isPlaying() throws RemoteException {
    Parcel reply = G(9, F());
    boolean result = U_2.f(reply);
    reply.recycle();
    return result;
  }
}
