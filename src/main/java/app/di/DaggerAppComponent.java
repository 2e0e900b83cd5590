package app.di;

import android.content.Context;

import app.api.ApiService;
import app.sytevel.CameraObjectRepoImplFactory;
import app.sytevel.SyteVelViewModel;
import app.core.CoreComponent;
import app.fragment.FragmentDependency;
import app.fragment.FragmentDependencyFactory;
import app.fragment.FragmentInjector;
import app.halloffame.Feed;
import app.halloffame.FeedFactory;
import app.halloffame.FeedSourceProvider;
import app.halloffame.HofFeedSourceProvider;
import app.hof.HofTimelineFeedFactory;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import app.hof.HofTimelinePositionFactory;
import app.preferences.PreferencesFactory;
import app.preferences.PreferencesRepositoryFactory;
import app.preferences.RepositoryModule;
import app.resources.PreferenceStore;
import app.resources.PreferenceStoreFactory;
import app.timeline.TimelineDataSourceFactory;
import app.related.RelatedCameraLoader;
import app.timeline.TimelineLoaderFactory;
import app.timeline.TimelineRepositoryFactory;
import app.timeline.TimelineViewModelFactory;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryImplFactory;
import app.viewmodel.ViewModelModuleFactoryFactory;
import app.webcams.CachingLoaderProvider;
import app.webcams.DataLoader;
import app.webcams.DataLoaderProvider;
import app.webcams.LoaderModule;
import app.webcams.WebcamListLoaderProvider;
import app.webcams.WebcamListSourceProvider;

import com.cysatro.webcams.activities.SyteVel;
import com.cysatro.webcams.database.DBManager_Factory;
import com.cysatro.webcams.database.liked_cameras.LikedCameraDbRepo_Factory;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule_GetLikedCamerasRepoFactory;
import com.cysatro.webcams.activities.SyteVelFieldSetter;
import com.cysatro.webcams.activities.hof_timeline.HofTimelinePresenter;
import com.cysatro.webcams.activities.hof_timeline.PresenterFieldSetter;

/**
 * Builds the activity-level graph on top of a CoreComponent, which supplies the ApiService and
 * Context.
 */
public abstract class DaggerAppComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LoaderModule networkModule;
    private RepositoryModule repositoryModule;
    private FeedFactory injectorModule;
    private LikedCamerasModule viewModelModule;
    private AppModule appModule;
    private CoreComponent parentComponent;

    private Builder() {
    }

    /**
     * Modules left unset get a default instance; the parent component has no default and must be
     * set before build().
     */
    public ActivityComponent build() {
      if (this.networkModule == null) {
        this.networkModule = new LoaderModule();
      }

      if (this.repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }

      if (this.injectorModule == null) {
        this.injectorModule = new FeedFactory();
      }

      if (this.viewModelModule == null) {
        this.viewModelModule = new LikedCamerasModule();
      }

      if (this.appModule == null) {
        this.appModule = new AppModule();
      }

      dagger.internal.Preconditions.checkBuilderRequirement(this.parentComponent, CoreComponent.class);
      return new ActivityComponentImpl(this.networkModule, this.repositoryModule, this.injectorModule, this.viewModelModule, this.appModule, this.parentComponent);
    }

    public Builder setParentComponent(CoreComponent parentComponent) {
      this.parentComponent = (CoreComponent) dagger.internal.Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * One per build(); provider fields are assigned once in initialize and then read by the nested
   * injectors.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private javax.inject.Provider repositoryProvider;
    private javax.inject.Provider networkServiceProvider;
    private javax.inject.Provider retrofitProvider;
    private javax.inject.Provider okHttpProvider;
    private javax.inject.Provider httpClientProvider;
    private javax.inject.Provider mapperProvider;
    private javax.inject.Provider cameraDataSourceProvider;
    private javax.inject.Provider preferencesProvider;
    private javax.inject.Provider preferencesRepositoryProvider;
    private javax.inject.Provider contextProvider;
    private javax.inject.Provider cameraDaoProvider;
    private javax.inject.Provider cameraObjectDaoProvider;
    private javax.inject.Provider databaseProvider;
    private javax.inject.Provider viewModelProvider;
    private javax.inject.Provider viewModelFactoryProvider;
    private javax.inject.Provider databaseNameProvider;
    private javax.inject.Provider webcamDatabaseProvider;
    private javax.inject.Provider cameraObjectRepoProvider;
    private javax.inject.Provider cameraObjectsProvider;
    private javax.inject.Provider databaseDaoProvider;
    private final ActivityComponentImpl componentImpl = this;
    private final CoreComponent parentComponent;

    /**
     * These static accessors let ActivityInjectorImpl and FragmentInjectorImpl reach this
     * component's private providers.
     */
    private static CoreComponent getParentComponent(ActivityComponentImpl instance) {
      return instance.parentComponent;
    }

    private static javax.inject.Provider getRetrofitProvider(ActivityComponentImpl instance) {
      return instance.retrofitProvider;
    }

    private static javax.inject.Provider getCameraDataSourceProvider(ActivityComponentImpl instance) {
      return instance.cameraDataSourceProvider;
    }

    private static javax.inject.Provider getRepositoryProvider(ActivityComponentImpl instance) {
      return instance.repositoryProvider;
    }

    private static javax.inject.Provider getDatabaseDaoProvider(ActivityComponentImpl instance) {
      return instance.databaseDaoProvider;
    }

    private ActivityComponentImpl(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, LikedCamerasModule viewModelModule, AppModule appModule, CoreComponent userComponent) {
      this.parentComponent = userComponent;
      initialize(loaderModule, repositoryModule, feedFactory, viewModelModule, appModule, userComponent);
    }

    /**
     * Order matters: each provider is created from fields assigned above it, so moving a line
     * earlier would pass a still-null field into its factory.
     */
    private void initialize(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, LikedCamerasModule viewModelModule, AppModule appModule, CoreComponent userComponent) {
      this.repositoryProvider = new RepositoryProvider(userComponent);
      this.networkServiceProvider = WebcamListLoaderProvider.create(this.repositoryProvider);
      // retrofitProvider feeds three consumers: the data loader chain here, the view model
      // factory, and each timeline loader.
      this.retrofitProvider = dagger.internal.DoubleCheck.provider(WebcamListSourceProvider.create(loaderModule, this.networkServiceProvider));
      this.okHttpProvider = CachingLoaderProvider.create(this.retrofitProvider);
      this.httpClientProvider = dagger.internal.DoubleCheck.provider(DataLoaderProvider.create(loaderModule, this.okHttpProvider));
      this.mapperProvider = HofFeedSourceProvider.of(this.repositoryProvider);
      this.cameraDataSourceProvider = dagger.internal.DoubleCheck.provider(FeedSourceProvider.of(feedFactory, this.mapperProvider));
      this.preferencesProvider = PreferencesFactory.create(this.cameraDataSourceProvider);
      this.preferencesRepositoryProvider = dagger.internal.DoubleCheck.provider(PreferencesRepositoryFactory.create(repositoryModule, this.preferencesProvider));
      // Context is fetched from the parent on each get(), through ContextProvider.
      this.contextProvider = new ContextProvider(userComponent);
      this.cameraDaoProvider = DBManager_Factory.create(this.contextProvider);
      this.cameraObjectDaoProvider = LikedCameraDbRepo_Factory.create(this.cameraDaoProvider);
      this.databaseProvider = dagger.internal.DoubleCheck.provider(LikedCamerasModule_GetLikedCamerasRepoFactory.create(viewModelModule, this.cameraObjectDaoProvider));
      this.viewModelProvider = ViewModelFactoryImplFactory.create(this.databaseProvider, this.retrofitProvider);
      this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelModuleFactoryFactory.create(viewModelModule, this.viewModelProvider));
      // The database name and database are used by the camera object repo chain below.
      this.databaseNameProvider = dagger.internal.DoubleCheck.provider(DatabaseNameFactory.create(appModule));
      this.webcamDatabaseProvider = dagger.internal.DoubleCheck.provider(WebcamsDatabaseFactory.create(appModule, this.contextProvider, this.databaseNameProvider));
      this.cameraObjectRepoProvider = CameraObjectRepoImplFactory.create(this.webcamDatabaseProvider);
      this.cameraObjectsProvider = dagger.internal.DoubleCheck.provider(CameraObjectRepoFactory.create(appModule, this.cameraObjectRepoProvider));
      // PreferenceStore is built from context and read when a timeline presenter is injected.
      this.databaseDaoProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(this.contextProvider));
    }

    private SyteVel injectSyteVel(SyteVel instance) {
      // Only the view model field is set, and it comes from the AppModule chain.
      SyteVelFieldSetter.setFavoritesStore(instance, (SyteVelViewModel) this.cameraObjectsProvider.get());
      return instance;
    }

    @Override
    public ApiService apiService() {
      // Asks the parent for ApiService on every call; nothing is kept here.
      return (ApiService) dagger.internal.Preconditions.checkNotNull(this.parentComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Feed getFeed() {
      return (Feed) this.preferencesRepositoryProvider.get();
    }

    @Override
    public DataLoader webcamRepository() {
      return (DataLoader) this.httpClientProvider.get();
    }

    @Override
    public void inject(SyteVel activity) {
      injectSyteVel(activity);
    }

    @Override
    public HofTimelineInjector createHofTimelineInjector(HofTimelineModule injectorModule) {
      dagger.internal.Preconditions.checkNotNull(injectorModule);
      // Every call builds a new injector with its own timeline providers, while component-level
      // providers stay shared.
      return new ActivityInjectorImpl(this.componentImpl, injectorModule);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      return (ViewModelFactory) this.viewModelFactoryProvider.get();
    }

    @Override
    public FragmentInjector getFragmentInjector() {
      // A new FragmentInjector per call, so each registration holds its own dependency provider.
      return new FragmentInjectorImpl(this.componentImpl);
    }

    /**
     * Unlike the module-based providers, these two hold no value and go to the parent on each
     * get().
     */
    private static final class RepositoryProvider implements javax.inject.Provider {
      private final CoreComponent parentComponent;

      RepositoryProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public ApiService get() {
        return (ApiService) dagger.internal.Preconditions.checkNotNull(this.parentComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    }

    private static final class ContextProvider implements javax.inject.Provider {
      private final CoreComponent parentComponent;

      ContextProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Context get() {
        return (Context) dagger.internal.Preconditions.checkNotNull(this.parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    }
  }

  /**
   * Per-screen injector: timeline providers live as long as this object, while ApiService and
   * PreferenceStore come from the component.
   */
  private static final class ActivityInjectorImpl implements HofTimelineInjector {
    private javax.inject.Provider stateProvider;
    private javax.inject.Provider argumentsProvider;
    private javax.inject.Provider positionProvider;
    private final ActivityInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;
    private javax.inject.Provider repositoryProvider;
    private javax.inject.Provider dataSourceProvider;
    private javax.inject.Provider viewModelProvider;

    private ActivityInjectorImpl(ActivityComponentImpl component, HofTimelineModule injectorModule) {
      componentImpl = component;
      initialize(injectorModule);
    }

    /**
     * The timeline chain runs data source, repository, view model, then loader; arguments and
     * position come only from the module.
     */
    private void initialize(HofTimelineModule injectorModule) {
      dataSourceProvider = dagger.internal.DoubleCheck.provider(TimelineDataSourceFactory.create(ActivityComponentImpl.getRepositoryProvider(componentImpl)));
      repositoryProvider = dagger.internal.DoubleCheck.provider(TimelineRepositoryFactory.create(dataSourceProvider));
      viewModelProvider = TimelineViewModelFactory.create(repositoryProvider);
      stateProvider = dagger.internal.DoubleCheck.provider(TimelineLoaderFactory.create(viewModelProvider, ActivityComponentImpl.getRetrofitProvider(componentImpl)));
      argumentsProvider = dagger.internal.DoubleCheck.provider(HofTimelineFeedFactory.create(injectorModule));
      positionProvider = dagger.internal.DoubleCheck.provider(HofTimelinePositionFactory.create(injectorModule));
    }

    private HofTimelinePresenter injectHofTimeline(HofTimelinePresenter instance) {
      // Each inject call sets all five presenter fields from these providers.
      PresenterFieldSetter.setDownloader(instance, (ApiService) dagger.internal.Preconditions.checkNotNull(ActivityComponentImpl.getParentComponent(componentImpl).getApiService(), "Cannot return null from a non-@Nullable component method"));
      PresenterFieldSetter.setHelper(instance, (PreferenceStore) ActivityComponentImpl.getDatabaseDaoProvider(componentImpl).get());
      PresenterFieldSetter.setLoader(instance, (RelatedCameraLoader) stateProvider.get());
      PresenterFieldSetter.setRepository(instance, (Feed) argumentsProvider.get());
      PresenterFieldSetter.setPendingScrollPosition(instance, (Integer) positionProvider.get());
      return instance;
    }

    @Override
    public void inject(HofTimelinePresenter instance) {
      injectHofTimeline(instance);
    }
  }

  private static final class FragmentInjectorImpl implements FragmentInjector {
    private javax.inject.Provider injectorProvider;
    private final FragmentInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;

    private FragmentInjectorImpl(ActivityComponentImpl component) {
      componentImpl = component;
      initialize();
    }

    private void initialize() {
      // Built on the component's camera data source, the same one behind the preferences chain.
      injectorProvider = dagger.internal.DoubleCheck.provider(FragmentDependencyFactory.create(ActivityComponentImpl.getCameraDataSourceProvider(componentImpl)));
    }

    @Override
    public FragmentDependency getFeedProvider() {
      return (FragmentDependency) injectorProvider.get();
    }
  }
}
