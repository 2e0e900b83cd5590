/*
 * Builds a new PreferenceStore on each get() call from the Context its provider supplies; create
 * wraps a provider and createPreferenceStore builds a store directly from a Context.
 */
package app.resources;

import android.content.Context;

public final class PreferenceStoreFactory implements dagger.internal.Factory {
   private final javax.inject.Provider contextProvider;

   public PreferenceStoreFactory(javax.inject.Provider contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static PreferenceStoreFactory create(javax.inject.Provider contextProvider) {
      return new PreferenceStoreFactory(contextProvider);
   }

   public static PreferenceStore createPreferenceStore(Context context) {
      return new PreferenceStore(context);
   }

   @Override
   public PreferenceStore get() {
      // The raw Provider's result is cast to Context, so a provider of another type throws
      // ClassCastException here.
      return createPreferenceStore((Context) this.contextProvider.get());
   }
}
