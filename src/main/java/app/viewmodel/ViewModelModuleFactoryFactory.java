/*
 * Exposes the ViewModelFactoryImpl from another provider under its ViewModelFactory interface,
 * checking on every get() that it is not null.
 */
package app.viewmodel;

import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule;

/**
 * Hands out the provider's ViewModelFactoryImpl as its ViewModelFactory interface.
 */
public final class ViewModelModuleFactoryFactory implements dagger.internal.Factory {
  private final javax.inject.Provider implProvider;

  public ViewModelModuleFactoryFactory(javax.inject.Provider implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ViewModelFactory get() {
    // A null from the provider throws NullPointerException with this message instead of being
    // handed out.
    return dagger.internal.Preconditions.checkNotNull((ViewModelFactoryImpl) implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModelModuleFactoryFactory create(LikedCamerasModule module, javax.inject.Provider implProvider) {
    return new ViewModelModuleFactoryFactory(implProvider);
  }
}
