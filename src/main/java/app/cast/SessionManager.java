/*
 * Binder interface for managing cast sessions: route settings, the active and current sessions as
 * RemoteObjects, and registering a SessionListener.
 */
package app.cast;

import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteObject;

public interface SessionManager extends IInterface {
  void setRouteSettings(boolean flag1, boolean flag2);

  RemoteObject getActiveSession() throws RemoteException;

  void addSessionListener(SessionListener listener);

  RemoteObject getCurrentSession() throws RemoteException;
}
