/*
 * Base for in-process CastSession implementations. asInterface returns null for a null binder, the
 * local CastSession when the binder lives in this process, and otherwise a CastSessionProxy that
 * routes calls across the process boundary.
 */
package app.cast;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.x_2;

public abstract class CastSessionStub extends x_2 implements CastSession {
  public static CastSession asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface local = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastSession");
    if (local instanceof CastSession) {
      return (CastSession) local;
    }
    return new CastSessionProxy(iBinder);
  }

  protected CastSessionStub() {
    super(null);
  }
}
