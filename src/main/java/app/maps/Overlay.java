/*
 * Serves as the base for map objects backed by an l4.d_2 remote delegate. Id, title, removal,
 * equality and hash code are all answered by the delegate, and a RemoteException from any of those
 * calls is rethrown as the unchecked RemoteRuntimeException.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

public class Overlay {
   protected final l4.d_2 delegate;

   public Overlay(l4.d_2 delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
   }

   public String getId() {
      try {
         return this.delegate.i();
      } catch (RemoteException e) {
         throw new RemoteRuntimeException(e);
      }
   }

   public String getTitle() {
      try {
         return this.delegate.t();
      } catch (RemoteException e) {
         throw new RemoteRuntimeException(e);
      }
   }

   public void remove() {
      try {
         this.delegate.P();
      } catch (RemoteException e) {
         throw new RemoteRuntimeException(e);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof Overlay)) {
         return false;
      } else {
         try {
            return this.delegate.h2(((Overlay) other).delegate);
         } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
         }
      }
   }

   @Override
   public int hashCode() {
      try {
         return this.delegate.f();
      } catch (RemoteException e) {
         throw new RemoteRuntimeException(e);
      }
   }
}
