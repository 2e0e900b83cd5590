package app.resources;

import android.content.Context;

/**
 * get() builds a new PreferenceStore on every call, with no caching. The Context comes from the
 * provider each time.
 */
public final class PreferenceStoreFactory implements H5.c_2 {
   private final X5.a_2 provider;

   public PreferenceStoreFactory(X5.a_2 provider) {
      this.provider = provider;
   }

   public static PreferenceStoreFactory create(X5.a_2 provider) {
      return new PreferenceStoreFactory(provider);
   }

   /**
    * Callers can use this static builder directly without a provider.
    */
   public static PreferenceStore createPreferenceStore(Context context) {
      return new PreferenceStore(context);
   }

   @Override
   public PreferenceStore get() {
      return createPreferenceStore((Context) this.provider.get());
   }
}
