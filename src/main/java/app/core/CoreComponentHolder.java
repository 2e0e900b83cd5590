/*
 * Builds the core graph from the header and certificate providers and keeps it in a static field
 * for later lookups.
 */
package app.core;

import android.content.Context;

import app.api.ApiModule;
import app.api.HeaderProvider;

import com.cysatro.common.network.ssl.AdditionalCertsProvider;

/**
 * Holds one process-wide core component; getComponent returns null until init has run.
 */
public class CoreComponentHolder {
  private static CoreComponent component;

  public static CoreComponent getComponent() {
    return component;
  }

  public static void init(Context context, HeaderProvider headerProvider, AdditionalCertsProvider certsProvider) {
    // A second call builds a whole new graph, with its own ApiService and HTTP client, and
    // replaces the old one for later getComponent() calls.
    component = DaggerCoreComponent.builder()
        .apiModule(new ApiModule(headerProvider, certsProvider))
        .context(context)
        .build();
  }
}
