/*
 * Client-side ReconnectionService bound to the IReconnectionService descriptor. bindService and
 * onStartCommand pass their Parcel to G and read their result from the Parcel it returns. onStart
 * and onStop pass an empty Parcel from F to X with codes 1 and 4 and expect nothing back.
 */
package app.cast;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.U_2;
import com.google.android.gms.internal.cast.a_2;

public final class ReconnectionServiceProxy extends a_2 implements ReconnectionService {
    ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder bindService(Intent intent) throws RemoteException {
        Parcel parcel = F();
        U_2.c(parcel, intent);
        Parcel reply = G(3, parcel);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is taken out of the reply before recycling, since a recycled Parcel must not
        // be read.
        reply.recycle();
        return readStrongBinder;
    }

    @Override
    public final void onStart() {
        X(1, F());
    }

    @Override
    public final void onStop() {
        X(4, F());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel parcel = F();
        // Argument order is Intent, flags, then startId, and the receiving side reads them in that
        // order.
        U_2.c(parcel, intent);
        parcel.writeInt(flags);
        parcel.writeInt(startId);
        Parcel reply = G(2, parcel);
        int readInt = reply.readInt();
        // The int is read first, so the returned value survives the reply being recycled.
        reply.recycle();
        return readInt;
    }
}
