/*
 * newInstance is the direct path; get() only adds the cast of the provider's result to DBManager,
 * which throws ClassCastException on any other type. Two get() calls give two repositories with
 * separate cameras flows.
 */
package app.sytevel;

import com.cysatro.webcams.database.DBManager;

/**
 * Each get() builds a new CameraObjectRepoImpl on the database its provider returns.
 */
public final class CameraObjectRepoImplFactory implements dagger.internal.Factory {
  private final javax.inject.Provider databaseProvider;

  public CameraObjectRepoImplFactory(javax.inject.Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CameraObjectRepoImpl get() {
    return newInstance((DBManager) databaseProvider.get());
  }

  public static CameraObjectRepoImplFactory create(javax.inject.Provider databaseProvider) {
    return new CameraObjectRepoImplFactory(databaseProvider);
  }

  public static CameraObjectRepoImpl newInstance(DBManager database) {
    return new CameraObjectRepoImpl(database);
  }
}
