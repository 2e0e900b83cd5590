package app.di;

import android.content.Context;

import com.cysatro.webcams.database.WebcamsDatabase;

/**
 * Each get() reads the context and name from their providers before asking AppModule for the
 * database.
 */
public final class WebcamsDatabaseFactory implements H5.c_2 {
  private final AppModule module;

  private final X5.a_2 contextProvider;

  private final X5.a_2 databaseNameProvider;

  public WebcamsDatabaseFactory(AppModule module, X5.a_2 contextProvider,
      X5.a_2 databaseNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseNameProvider = databaseNameProvider;
  }

  @Override
  public WebcamsDatabase get() {
    return provideWebcamsDatabase(module, (Context) contextProvider.get(), (String) databaseNameProvider.get());
  }

  public static WebcamsDatabaseFactory create(AppModule module,
      X5.a_2 contextProvider, X5.a_2 databaseNameProvider) {
    return new WebcamsDatabaseFactory(module, contextProvider, databaseNameProvider);
  }

  /**
   * The static form lets callers obtain the database without a factory instance.
   */
  public static WebcamsDatabase provideWebcamsDatabase(AppModule instance, Context context,
      String databaseName) {
    return (WebcamsDatabase) H5.b_2.d(instance.provideWebcamsDatabase(context, databaseName));
  }
}
