/*
 * Binder interface that mirrors service lifecycle calls: binding with an Intent, start, stop, and
 * onStartCommand, whose int result comes from the remote side.
 */
package app.cast;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReconnectionService extends IInterface {
    IBinder bindService(Intent intent) throws RemoteException;

    void onStart();

    void onStop();

    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;
}
