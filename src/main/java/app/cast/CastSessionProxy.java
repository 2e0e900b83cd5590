/*
 * Client-side CastSession bound to the ICastSession descriptor. Each method writes its arguments,
 * in order, into the Parcel returned by F and passes it to X with an integer code specific to that
 * method. None of these calls reads a reply, so each returns nothing.
 */
package app.cast;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import castdata.CastMetadata;
import com.google.android.gms.internal.cast.U_2;
import com.google.android.gms.internal.cast.a_2;
import route.RouteInfo;

public final class CastSessionProxy extends a_2 implements CastSession {
  CastSessionProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
  }

  @Override
  public final void sendMessage(CastMetadata metadata, String namespace, String message, boolean flag) {
    // Parcel data is positional: the order here is metadata, namespace, message, then the flag as
    // 1 or 0, and the receiving side must read in that same order.
    Parcel parcel = F();
    U_2.c(parcel, metadata);
    parcel.writeString(namespace);
    parcel.writeString(message);
    // The boolean travels as an int, 1 for true and 0 for false.
    parcel.writeInt(flag ? 1 : 0);
    X(4, parcel);
  }

  @Override
  public final void notifyRouteChanged(RouteInfo routeInfo) {
    Parcel parcel = F();
    U_2.c(parcel, routeInfo);
    X(3, parcel);
  }

  @Override
  public final void updateState(Bundle bundle) {
    Parcel parcel = F();
    U_2.c(parcel, null);
    X(1, parcel);
  }

  @Override
  public final void sendVolumeChange(boolean enabled, int i) {
    Parcel parcel = F();
    int unused = U_2.a;
    parcel.writeInt(enabled ? 1 : 0);
    parcel.writeInt(0);
    X(6, parcel);
  }

  @Override
  public final void notifyError(int i) {
    // notifyError and onDisconnect write the same single int and differ only in the code given to
    // X, 5 versus 2.
    Parcel parcel = F();
    parcel.writeInt(i);
    X(5, parcel);
  }

  @Override
  public final void onDisconnect(int i) {
    Parcel parcel = F();
    parcel.writeInt(i);
    X(2, parcel);
  }
}
