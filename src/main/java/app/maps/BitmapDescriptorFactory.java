/*
 * Makes BitmapDescriptor objects through one l4.i_2 delegate kept in a static field for the whole
 * process. initialize must run before fromHue, and a RemoteException from the delegate is rethrown
 * as RemoteRuntimeException.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

public abstract class BitmapDescriptorFactory {
   private static l4.i_2 delegate;

   public static BitmapDescriptor fromHue(float hue) {
      try {
         return new BitmapDescriptor(BitmapDescriptorFactory.getDelegate().N0(hue));
      } catch (RemoteException e) {
         throw new RemoteRuntimeException(e);
      }
   }

   public static void initialize(l4.i_2 factoryDelegate) {
      // Only the first non-null install sticks and later calls are ignored; a null argument on the
      // first call throws and leaves the field unset.
      if (delegate == null) {
         delegate = Preconditions.checkNotNull(factoryDelegate, "delegate must not be null");
      }
   }

   private static l4.i_2 getDelegate() {
      // Calling fromHue before initialize fails here with this message.
      return Preconditions.checkNotNull(delegate, "IBitmapDescriptorFactory is not initialized");
   }
}
