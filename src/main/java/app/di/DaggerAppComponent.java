package app.di;

import android.content.Context;

import app.api.ApiService;
import app.sytevel.CameraDaoFactory;
import app.sytevel.CameraObjectRepoImplFactory;
import app.sytevel.SyteVelViewModel;
import app.cameraobjects.CameraObjectDaoFactory;
import app.core.CoreComponent;
import app.fragment.FragmentDependency;
import app.fragment.FragmentDependencyFactory;
import app.fragment.FragmentInjector;
import app.halloffame.Feed;
import app.halloffame.FeedFactory;
import app.halloffame.FeedMapperFactory;
import app.halloffame.FeedSourceFactory;
import app.hof.HofTimelineFeedFactory;
import app.hof.HofTimelineInjector;
import app.hof.HofTimelineModule;
import app.hof.HofTimelinePositionFactory;
import app.preferences.PreferencesFactory;
import app.preferences.PreferencesRepository;
import app.preferences.PreferencesRepositoryFactory;
import app.preferences.RepositoryModule;
import app.resources.PreferenceStore;
import app.resources.PreferenceStoreFactory;
import app.timeline.TimelineDataSourceFactory;
import app.timeline.TimelineLoader;
import app.timeline.TimelineLoaderFactory;
import app.timeline.TimelineRepositoryFactory;
import app.timeline.TimelineViewModelFactory;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryImplFactory;
import app.viewmodel.ViewModelModule;
import app.viewmodel.ViewModelModuleDatabaseFactory;
import app.viewmodel.ViewModelModuleFactoryFactory;
import app.webcams.CachingLoaderProvider;
import app.webcams.DataLoader;
import app.webcams.DataLoaderProvider;
import app.webcams.LoaderModule;
import app.webcams.WebcamListLoaderProvider;
import app.webcams.WebcamListSourceProvider;

import com.cysatro.webcams.activities.SyteVel;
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
    private ViewModelModule viewModelModule;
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
        this.viewModelModule = new ViewModelModule();
      }

      if (this.appModule == null) {
        this.appModule = new AppModule();
      }

      H5.b_2.a(this.parentComponent, CoreComponent.class);
      return new ActivityComponentImpl(this.networkModule, this.repositoryModule, this.injectorModule, this.viewModelModule, this.appModule, this.parentComponent);
    }

    public Builder setParentComponent(CoreComponent parentComponent) {
      this.parentComponent = (CoreComponent) H5.b_2.b(parentComponent);
      return this;
    }
  }

  /**
   * One per build(); provider fields are assigned once in initialize and then read by the nested
   * injectors.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private H5.c_2 repositoryProvider;
    private H5.c_2 networkServiceProvider;
    private H5.c_2 retrofitProvider;
    private H5.c_2 okHttpProvider;
    private H5.c_2 httpClientProvider;
    private H5.c_2 mapperProvider;
    private H5.c_2 cameraDataSourceProvider;
    private H5.c_2 preferencesProvider;
    private H5.c_2 preferencesRepositoryProvider;
    private H5.c_2 contextProvider;
    private H5.c_2 cameraDaoProvider;
    private H5.c_2 cameraObjectDaoProvider;
    private H5.c_2 databaseProvider;
    private H5.c_2 viewModelProvider;
    private H5.c_2 viewModelFactoryProvider;
    private H5.c_2 databaseNameProvider;
    private H5.c_2 webcamDatabaseProvider;
    private H5.c_2 cameraObjectRepoProvider;
    private H5.c_2 cameraObjectsProvider;
    private H5.c_2 databaseDaoProvider;
    private final ActivityComponentImpl componentImpl = this;
    private final CoreComponent parentComponent;

    /**
     * These static accessors let ActivityInjectorImpl and FragmentInjectorImpl reach this
     * component's private providers.
     */
    private static CoreComponent getParentComponent(ActivityComponentImpl instance) {
      return instance.parentComponent;
    }

    private static H5.c_2 getRetrofitProvider(ActivityComponentImpl instance) {
      return instance.retrofitProvider;
    }

    private static H5.c_2 getCameraDataSourceProvider(ActivityComponentImpl instance) {
      return instance.cameraDataSourceProvider;
    }

    private static H5.c_2 getRepositoryProvider(ActivityComponentImpl instance) {
      return instance.repositoryProvider;
    }

    private static H5.c_2 getDatabaseDaoProvider(ActivityComponentImpl instance) {
      return instance.databaseDaoProvider;
    }

    private ActivityComponentImpl(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, ViewModelModule viewModelModule, AppModule appModule, CoreComponent userComponent) {
      this.parentComponent = userComponent;
      initialize(loaderModule, repositoryModule, feedFactory, viewModelModule, appModule, userComponent);
    }

    /**
     * Order matters: each provider is created from fields assigned above it, so moving a line
     * earlier would pass a still-null field into its factory.
     */
    private void initialize(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, ViewModelModule viewModelModule, AppModule appModule, CoreComponent userComponent) {
      this.repositoryProvider = new RepositoryProvider(userComponent);
      this.networkServiceProvider = WebcamListLoaderProvider.create(this.repositoryProvider);
      // retrofitProvider feeds three consumers: the data loader chain here, the view model
      // factory, and each timeline loader.
      this.retrofitProvider = H5.a_2.a(WebcamListSourceProvider.create(loaderModule, this.networkServiceProvider));
      this.okHttpProvider = CachingLoaderProvider.create(this.retrofitProvider);
      this.httpClientProvider = H5.a_2.a(DataLoaderProvider.create(loaderModule, this.okHttpProvider));
      this.mapperProvider = FeedMapperFactory.create(this.repositoryProvider);
      this.cameraDataSourceProvider = H5.a_2.a(FeedSourceFactory.create(feedFactory, this.mapperProvider));
      this.preferencesProvider = PreferencesFactory.create(this.cameraDataSourceProvider);
      this.preferencesRepositoryProvider = H5.a_2.a(PreferencesRepositoryFactory.create(repositoryModule, this.preferencesProvider));
      // Context is fetched from the parent on each get(), through ContextProvider.
      this.contextProvider = new ContextProvider(userComponent);
      this.cameraDaoProvider = CameraDaoFactory.create(this.contextProvider);
      this.cameraObjectDaoProvider = CameraObjectDaoFactory.create(this.cameraDaoProvider);
      this.databaseProvider = H5.a_2.a(ViewModelModuleDatabaseFactory.create(viewModelModule, this.cameraObjectDaoProvider));
      this.viewModelProvider = ViewModelFactoryImplFactory.create(this.databaseProvider, this.retrofitProvider);
      this.viewModelFactoryProvider = H5.a_2.a(ViewModelModuleFactoryFactory.create(viewModelModule, this.viewModelProvider));
      // The database name and database are used by the camera object repo chain below.
      this.databaseNameProvider = H5.a_2.a(DatabaseNameFactory.create(appModule));
      this.webcamDatabaseProvider = H5.a_2.a(WebcamsDatabaseFactory.create(appModule, this.contextProvider, this.databaseNameProvider));
      this.cameraObjectRepoProvider = CameraObjectRepoImplFactory.create(this.webcamDatabaseProvider);
      this.cameraObjectsProvider = H5.a_2.a(CameraObjectRepoFactory.create(appModule, this.cameraObjectRepoProvider));
      // PreferenceStore is built from context and read when a timeline presenter is injected.
      this.databaseDaoProvider = H5.a_2.a(PreferenceStoreFactory.create(this.contextProvider));
    }

    private SyteVel injectSyteVel(SyteVel instance) {
      // Only the view model field is set, and it comes from the AppModule chain.
      SyteVelFieldSetter.setSearchField(instance, (SyteVelViewModel) this.cameraObjectsProvider.get());
      return instance;
    }

    @Override
    public ApiService getPreferencesRepository() {
      // Asks the parent for ApiService on every call; nothing is kept here.
      return (ApiService) H5.b_2.c(this.parentComponent.getApiService());
    }

    @Override
    public PreferencesRepository getPreferencesRepository2() {
      return (PreferencesRepository) this.preferencesRepositoryProvider.get();
    }

    @Override
    public DataLoader getHttpClient() {
      return (DataLoader) this.httpClientProvider.get();
    }

    @Override
    public void inject(SyteVel activity) {
      injectSyteVel(activity);
    }

    @Override
    public HofTimelineInjector createHofTimelineInjector(HofTimelineModule injectorModule) {
      H5.b_2.b(injectorModule);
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
    private static final class RepositoryProvider implements H5.c_2 {
      private final CoreComponent parentComponent;

      RepositoryProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public ApiService get() {
        return (ApiService) H5.b_2.c(this.parentComponent.getApiService());
      }
    }

    private static final class ContextProvider implements H5.c_2 {
      private final CoreComponent parentComponent;

      ContextProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Context get() {
        return (Context) H5.b_2.c(this.parentComponent.getContext());
      }
    }
  }

  /**
   * Per-screen injector: timeline providers live as long as this object, while ApiService and
   * PreferenceStore come from the component.
   */
  private static final class ActivityInjectorImpl implements HofTimelineInjector {
    private H5.c_2 stateProvider;
    private H5.c_2 argumentsProvider;
    private H5.c_2 positionProvider;
    private final ActivityInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;
    private H5.c_2 repositoryProvider;
    private H5.c_2 dataSourceProvider;
    private H5.c_2 viewModelProvider;

    private ActivityInjectorImpl(ActivityComponentImpl component, HofTimelineModule injectorModule) {
      componentImpl = component;
      initialize(injectorModule);
    }

    /**
     * The timeline chain runs data source, repository, view model, then loader; arguments and
     * position come only from the module.
     */
    private void initialize(HofTimelineModule injectorModule) {
      dataSourceProvider = H5.a_2.a(TimelineDataSourceFactory.create(ActivityComponentImpl.getRepositoryProvider(componentImpl)));
      repositoryProvider = H5.a_2.a(TimelineRepositoryFactory.create(dataSourceProvider));
      viewModelProvider = TimelineViewModelFactory.create(repositoryProvider);
      stateProvider = H5.a_2.a(TimelineLoaderFactory.create(viewModelProvider, ActivityComponentImpl.getRetrofitProvider(componentImpl)));
      argumentsProvider = H5.a_2.a(HofTimelineFeedFactory.create(injectorModule));
      positionProvider = H5.a_2.a(HofTimelinePositionFactory.create(injectorModule));
    }

    private HofTimelinePresenter injectHofTimeline(HofTimelinePresenter instance) {
      // Each inject call sets all five presenter fields from these providers.
      PresenterFieldSetter.setDownloader(instance, (ApiService) H5.b_2.c(ActivityComponentImpl.getParentComponent(componentImpl).getApiService()));
      PresenterFieldSetter.setHelper(instance, (PreferenceStore) ActivityComponentImpl.getDatabaseDaoProvider(componentImpl).get());
      PresenterFieldSetter.setLoader(instance, (TimelineLoader) stateProvider.get());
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
    private H5.c_2 injectorProvider;
    private final FragmentInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;

    private FragmentInjectorImpl(ActivityComponentImpl component) {
      componentImpl = component;
      initialize();
    }

    private void initialize() {
      // Built on the component's camera data source, the same one behind the preferences chain.
      injectorProvider = H5.a_2.a(FragmentDependencyFactory.create(ActivityComponentImpl.getCameraDataSourceProvider(componentImpl)));
    }

    @Override
    public FragmentDependency getDependency() {
      return (FragmentDependency) injectorProvider.get();
    }
  }
}
