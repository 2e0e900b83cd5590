/*
 * Provider that asks AppModule for the database name on every get and rejects null with
 * NullPointerException; the component wraps it in DoubleCheck, so the name is read once.
 */
package app.di;

public final class DatabaseNameFactory implements dagger.internal.Factory {
  private final AppModule module;

  public DatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDatabaseName(module);
  }

  public static DatabaseNameFactory create(AppModule module) {
    return new DatabaseNameFactory(module);
  }

  public static String provideDatabaseName(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
