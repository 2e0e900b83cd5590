/*
 * Base for in-process Session implementations. asInterface gives null for a null binder, the local
 * Session when the ISession binder belongs to this process, and otherwise a SessionProxy that
 * forwards each call across Binder.
 */
package app.cast;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.x_2;

public abstract class SessionStub extends x_2 implements Session {
  public static Session asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface local = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
    if (local instanceof Session) {
      return (Session) local;
    }
    return new SessionProxy(iBinder);
  }

  protected SessionStub() {
    super(null);
  }
}
