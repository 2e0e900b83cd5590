/*
 * Provider for the named DBManager. Each get reads the current context and name from their
 * providers and calls AppModule.provideWebcamsDatabase, so without the component's DoubleCheck
 * wrapper every get would create a new DBManager.
 */
package app.di;

import android.content.Context;

import com.cysatro.webcams.database.DBManager;

public final class WebcamsDatabaseFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider databaseNameProvider;

  public WebcamsDatabaseFactory(AppModule module, javax.inject.Provider contextProvider,
      javax.inject.Provider databaseNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseNameProvider = databaseNameProvider;
  }

  @Override
  public DBManager get() {
    // The context is read before the name, and both lookups happen on every get.
    return provideWebcamsDatabase(module, (Context) contextProvider.get(), (String) databaseNameProvider.get());
  }

  public static WebcamsDatabaseFactory create(AppModule module,
      javax.inject.Provider contextProvider, javax.inject.Provider databaseNameProvider) {
    return new WebcamsDatabaseFactory(module, contextProvider, databaseNameProvider);
  }

  public static DBManager provideWebcamsDatabase(AppModule instance, Context context,
      String databaseName) {
    // A null from AppModule becomes a NullPointerException here, so get never returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideWebcamsDatabase(context, databaseName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
