/*
 * Binder interface with one call that returns the discovery controller as a RemoteObject.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteObject;

public interface DiscoveryManager extends IInterface {
  RemoteObject getDiscoveryController() throws RemoteException;
}
