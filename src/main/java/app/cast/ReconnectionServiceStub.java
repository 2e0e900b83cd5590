/*
 * Base for in-process ReconnectionService implementations, with asInterface choosing how a caller
 * reaches one.
 */
package app.cast;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.x_2;

public abstract class ReconnectionServiceStub extends x_2 implements ReconnectionService {
    public static ReconnectionService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in this process returns its own ReconnectionService so calls stay direct; a
        // remote binder has no local interface, so it gets wrapped in a ReconnectionServiceProxy,
        // and a null binder gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.IReconnectionService");
        if (queryLocalInterface instanceof ReconnectionService) {
            return (ReconnectionService) queryLocalInterface;
        }
        return new ReconnectionServiceProxy(iBinder);
    }

    protected ReconnectionServiceStub() {
        super(null);
    }
}
