/*
 * Base for in-process CastContext implementations. Its asInterface turns an IBinder into a
 * CastContext: null stays null, a binder in this process returns its own local object, and any
 * other binder is wrapped in a CastContextProxy.
 */
package app.cast;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.x_2;

public abstract class CastContextStub extends x_2 implements CastContext {
  public static CastContext asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface local = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
    if (local instanceof CastContext) {
      return (CastContext) local;
    }
    return new CastContextProxy(iBinder);
  }

  protected CastContextStub() {
    super(null);
  }
}
