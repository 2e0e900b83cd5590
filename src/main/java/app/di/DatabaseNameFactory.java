package app.di;

/**
 * Yields AppModule's fixed database name; the instance and static paths return the same value.
 */
public final class DatabaseNameFactory implements H5.c_2 {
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
    return (String) H5.b_2.d(instance.provideDatabaseName());
  }
}
