package app.maps;

import T3.p_2;

/**
 * MarkerOptions writes the binder of getDelegate() to the parcel as the marker icon.
 */
public final class BitmapDescriptor {
   private final b4.b_2 delegate;

   public BitmapDescriptor(b4.b_2 delegate) {
      this.delegate = (b4.b_2) p_2.l(delegate);
   }

   public final b4.b_2 getDelegate() {
      return this.delegate;
   }
}
