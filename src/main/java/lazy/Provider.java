/*
 * Declares only a shared Holder instance, exposed through the interface's implicitly public static
 * final field; Holder.get always returns null.
 */
package lazy;

public interface Provider {
   Provider.Holder holder = Holder.instance;

   public static final class Holder {
      static final Provider.Holder instance = new Provider.Holder();

      private Holder() {
      }

      public final Provider get() {
         return null;
      }
   }
}
