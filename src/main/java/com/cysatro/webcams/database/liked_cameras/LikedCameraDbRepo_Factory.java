/*
 * Builds LikedCameraDbRepo instances for dependency injection, taking a DBManager from its
 * provider.
 */
package com.cysatro.webcams.database.liked_cameras;

import com.cysatro.webcams.database.DBManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikedCameraDbRepo_Factory implements Factory<LikedCameraDbRepo> {
  private final Provider<DBManager> dbManagerProvider;

  public LikedCameraDbRepo_Factory(Provider<DBManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  /**
   * Each call asks the provider for a DBManager and constructs a new repository; this class keeps
   * no instance of its own.
   */
  @Override
  public LikedCameraDbRepo get() {
    return newInstance(dbManagerProvider.get());
  }

  public static LikedCameraDbRepo_Factory create(Provider<DBManager> dbManagerProvider) {
    return new LikedCameraDbRepo_Factory(dbManagerProvider);
  }

  public static LikedCameraDbRepo newInstance(DBManager dbManager) {
    return new LikedCameraDbRepo(dbManager);
  }
}
