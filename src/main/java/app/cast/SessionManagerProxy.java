/*
 * Client-side SessionManager bound to the ISessionManager descriptor. The getters pass an empty
 * Parcel to G and wrap the strong binder from the reply as a RemoteObject. addSessionListener
 * writes its listener through U_2.e and passes the Parcel to X with code 2.
 */
package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.U_2;
import com.google.android.gms.internal.cast.a_2;
import remote.RemoteObject;

public final class SessionManagerProxy extends a_2 implements SessionManager {
  SessionManagerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
  }

  @Override
  public final void setRouteSettings(boolean flag1, boolean flag2) {
    Parcel parcel = F();
    int i = U_2.a;
    parcel.writeInt(1);
    parcel.writeInt(flag2 ? 1 : 0);
    X(6, parcel);
  }

  @Override
  public final RemoteObject getActiveSession() throws RemoteException {
    // getActiveSession and getCurrentSession read their replies the same way and differ only in
    // the code, 7 versus 1.
    Parcel reply = G(7, F());
    RemoteObject session = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    // The reply is recycled only after its binder has been read out.
    reply.recycle();
    return session;
  }

  @Override
  public final void addSessionListener(SessionListener listener) {
    Parcel parcel = F();
    U_2.e(parcel, listener);
    X(2, parcel);
  }

  @Override
  public final RemoteObject getCurrentSession() throws RemoteException {
    Parcel reply = G(1, F());
    RemoteObject session = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return session;
  }
}
