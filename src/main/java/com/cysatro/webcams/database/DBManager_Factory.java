/*
 * Dagger factory for DBManager: each get() builds a new DBManager with the default database name
 * from the Context its provider supplies at that moment, so nothing is cached here.
 */
package com.cysatro.webcams.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBManager_Factory implements Factory<DBManager> {
  private final Provider<Context> contextProvider;

  public DBManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DBManager get() {
    return newInstance(contextProvider.get());
  }

  public static DBManager_Factory create(Provider<Context> contextProvider) {
    return new DBManager_Factory(contextProvider);
  }

  public static DBManager newInstance(Context context) {
    return new DBManager(context);
  }
}
