/*
 * Holds a non-null IObjectWrapper image handle, which MarkerOptions turns into a binder when it
 * writes an icon into a parcel.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptor {
   private final IObjectWrapper delegate;

   public BitmapDescriptor(IObjectWrapper delegate) {
      // A null delegate throws here, so getDelegate never returns null.
      this.delegate = Preconditions.checkNotNull(delegate);
   }

   public final IObjectWrapper getDelegate() {
      return this.delegate;
   }
}
