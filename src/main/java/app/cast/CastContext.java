/*
 * Binder interface to the cast framework context: listener registration, its extras Bundle, and
 * the session and discovery managers, whose getters may throw RemoteException.
 */
package app.cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastContext extends IInterface {
    void addListener(CastContextListener listener);

    Bundle getExtras() throws RemoteException;

    SessionManager getSessionManager() throws RemoteException;

    DiscoveryManager getDiscoveryManager() throws RemoteException;
}
