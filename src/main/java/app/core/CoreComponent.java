/*
 * Implemented by DaggerCoreComponent's inner class and reached through
 * CoreComponentHolder.getComponent().
 */
package app.core;

import android.content.Context;

import app.api.ApiService;

/**
 * What the app graph takes from the core graph: the ApiService and the application Context.
 */
public interface CoreComponent {

  ApiService getApiService();

  Context getContext();
}
