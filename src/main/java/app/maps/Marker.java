/*
 * Adds nothing to Overlay; every call goes through Overlay's l4.d_2 delegate.
 */
package app.maps;

public class Marker extends Overlay {
   public Marker(l4.d_2 delegate) {
      super(delegate);
   }
}
