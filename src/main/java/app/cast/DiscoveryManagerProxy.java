/*
 * Client-side DiscoveryManager bound to the IDiscoveryManager descriptor. Its one method passes an
 * empty Parcel from F to G with code 5, reads a strong binder from the returned Parcel, and wraps
 * it with RemoteObject.Stub.asInterface.
 */
package app.cast;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.a_2;
import remote.RemoteObject;

public final class DiscoveryManagerProxy extends a_2 implements DiscoveryManager {
  DiscoveryManagerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.cast.framework.IDiscoveryManager");
  }

  @Override
  public final RemoteObject getDiscoveryController() throws RemoteException {
    Parcel reply = G(5, F());
    RemoteObject controller = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    // The binder is read before recycle, because a recycled Parcel goes back to the pool and must
    // not be read again.
    reply.recycle();
    return controller;
  }
}
