/*
 * Wires the app's dependency graph by hand. Builder supplies a fresh default instance of every
 * module, insists on a CoreComponent parent, and hands both to ActivityComponentImpl. Its
 * initialize links javax.inject.Provider objects into chains, so each provider is built from the
 * ones above it. Providers wrapped in DoubleCheck create their object on the first get and return
 * that same object afterwards; unwrapped ones build a new object on every get.
 * ActivityInjectorImpl and FragmentInjectorImpl are created per request and keep their own scoped
 * providers. They reach back through the component's static accessors, so they share its scoped
 * webcam list source, feed source and preference store.
 */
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
 * Abstract and never constructed here; it only hosts builder() and the nested implementations.
 */
public abstract class DaggerAppComponent {

  /**
   * Each call starts a new Builder, and each build from it produces an independent graph with its
   * own cached singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Module fields stay null until build. Only the parent component has a setter, so every module
     * that build uses is a new default instance.
     */
    private LoaderModule loaderModule;
    private RepositoryModule repositoryModule;
    private FeedFactory feedFactory;
    private LikedCamerasModule likedCamerasModule;
    private AppModule appModule;
    private CoreComponent parentComponent;

    private Builder() {
    }

    /**
     * Fills each absent module with a new default. checkBuilderRequirement then throws
     * IllegalStateException if setParentComponent was never called, so no component is built
     * without a parent.
     */
    public ActivityComponent build() {
      if (this.loaderModule == null) {
        this.loaderModule = new LoaderModule();
      }

      if (this.repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }

      if (this.feedFactory == null) {
        this.feedFactory = new FeedFactory();
      }

      if (this.likedCamerasModule == null) {
        this.likedCamerasModule = new LikedCamerasModule();
      }

      if (this.appModule == null) {
        this.appModule = new AppModule();
      }

      dagger.internal.Preconditions.checkBuilderRequirement(this.parentComponent, CoreComponent.class);
      return new ActivityComponentImpl(this.loaderModule, this.repositoryModule, this.feedFactory, this.likedCamerasModule, this.appModule, this.parentComponent);
    }

    public Builder setParentComponent(CoreComponent parentComponent) {
      // checkNotNull throws NullPointerException at once on a null parent, rather than later at
      // build time.
      this.parentComponent = dagger.internal.Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * The root component: it holds one provider per binding and answers the ActivityComponent
   * methods from them. Its DoubleCheck providers make one instance per component, and
   * ComponentManagerImpl builds and keeps only one component, so those objects stay the same for
   * as long as it holds it.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Each provider field is assigned once in initialize and read as a raw Provider, so callers
     * cast the result of get to the bound type.
     */
    private javax.inject.Provider apiServiceProvider;
    private javax.inject.Provider webcamListLoaderProvider;
    private javax.inject.Provider webcamListSourceProvider;
    private javax.inject.Provider cachingLoaderProvider;
    private javax.inject.Provider dataLoaderProvider;
    private javax.inject.Provider hofFeedSourceProvider;
    private javax.inject.Provider feedSourceProvider;
    private javax.inject.Provider allCameraFeedProvider;
    private javax.inject.Provider feedProvider;
    private javax.inject.Provider contextProvider;
    private javax.inject.Provider dbManagerProvider;
    private javax.inject.Provider likedCameraDbRepoProvider;
    private javax.inject.Provider likedCamerasRepoProvider;
    private javax.inject.Provider viewModelFactoryImplProvider;
    private javax.inject.Provider viewModelFactoryProvider;
    private javax.inject.Provider databaseNameProvider;
    private javax.inject.Provider webcamDatabaseProvider;
    private javax.inject.Provider cameraObjectRepoProvider;
    private javax.inject.Provider syteVelViewModelProvider;
    private javax.inject.Provider preferenceStoreProvider;
    /**
     * Self reference handed to child injectors so they can read this component's providers.
     */
    private final ActivityComponentImpl componentImpl = this;
    private final CoreComponent parentComponent;

    /**
     * These static accessors are how ActivityInjectorImpl and FragmentInjectorImpl read the parent
     * component and the shared providers.
     */
    private static CoreComponent getParentComponent(ActivityComponentImpl instance) {
      return instance.parentComponent;
    }

    private static javax.inject.Provider getWebcamListSourceProvider(ActivityComponentImpl instance) {
      return instance.webcamListSourceProvider;
    }

    private static javax.inject.Provider getFeedSourceProvider(ActivityComponentImpl instance) {
      return instance.feedSourceProvider;
    }

    private static javax.inject.Provider getApiServiceProvider(ActivityComponentImpl instance) {
      return instance.apiServiceProvider;
    }

    private static javax.inject.Provider getPreferenceStoreProvider(ActivityComponentImpl instance) {
      return instance.preferenceStoreProvider;
    }

    /**
     * The parent is kept because apiService and the timeline injector ask it directly; initialize
     * also receives it as a parameter to build the provider chains.
     */
    private ActivityComponentImpl(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, LikedCamerasModule likedCamerasModule, AppModule appModule, CoreComponent parentComponent) {
      this.parentComponent = parentComponent;
      initialize(loaderModule, repositoryModule, feedFactory, likedCamerasModule, appModule, parentComponent);
    }

    /**
     * Order is required: each create call captures the provider fields assigned above it, so
     * moving a line above its inputs would pass a null provider into that factory. For example,
     * webcamListLoaderProvider needs apiServiceProvider, and cachingLoaderProvider needs
     * webcamListSourceProvider.
     */
    private void initialize(LoaderModule loaderModule, RepositoryModule repositoryModule, FeedFactory feedFactory, LikedCamerasModule likedCamerasModule, AppModule appModule, CoreComponent parentComponent) {
      // Unscoped: every get asks the parent for its ApiService again.
      this.apiServiceProvider = new ApiServiceProvider(parentComponent);
      this.webcamListLoaderProvider = WebcamListLoaderProvider.create(this.apiServiceProvider);
      // webcamListSourceProvider feeds three consumers: the data loader chain here, the view
      // model factory, and each timeline loader.
      this.webcamListSourceProvider = dagger.internal.DoubleCheck.provider(WebcamListSourceProvider.create(loaderModule, this.webcamListLoaderProvider));
      // The caching loader is unscoped, but only the scoped dataLoaderProvider reads it, so it is
      // created when the cached DataLoader is first built.
      this.cachingLoaderProvider = CachingLoaderProvider.create(this.webcamListSourceProvider);
      this.dataLoaderProvider = dagger.internal.DoubleCheck.provider(DataLoaderProvider.create(loaderModule, this.cachingLoaderProvider));
      this.hofFeedSourceProvider = HofFeedSourceProvider.of(this.apiServiceProvider);
      // Scoped, so the all-camera feed chain below and every fragment injector receive the same
      // feed source object.
      this.feedSourceProvider = dagger.internal.DoubleCheck.provider(FeedSourceProvider.of(feedFactory, this.hofFeedSourceProvider));
      this.allCameraFeedProvider = PreferencesFactory.create(this.feedSourceProvider);
      // Scoped: getFeed returns one Feed per component, built from the all-camera feed produced on
      // the line above.
      this.feedProvider = dagger.internal.DoubleCheck.provider(PreferencesRepositoryFactory.create(repositoryModule, this.allCameraFeedProvider));
      // Unscoped; each get reads the parent's Context and throws NullPointerException if the
      // parent returns null.
      this.contextProvider = new ContextProvider(parentComponent);
      // This DBManager comes from its own factory using only the context, and is a separate object
      // from the named database that webcamDatabaseProvider creates below. Its chain is read
      // through the scoped likedCamerasRepoProvider, so it is created when the liked-cameras
      // repository is first needed.
      this.dbManagerProvider = DBManager_Factory.create(this.contextProvider);
      this.likedCameraDbRepoProvider = LikedCameraDbRepo_Factory.create(this.dbManagerProvider);
      this.likedCamerasRepoProvider = dagger.internal.DoubleCheck.provider(LikedCamerasModule_GetLikedCamerasRepoFactory.create(likedCamerasModule, this.likedCameraDbRepoProvider));
      // getViewModelFactory returns one scoped factory built from these two scoped inputs: the
      // liked-cameras repository and the webcam list source.
      this.viewModelFactoryImplProvider = ViewModelFactoryImplFactory.create(this.likedCamerasRepoProvider, this.webcamListSourceProvider);
      this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelModuleFactoryFactory.create(likedCamerasModule, this.viewModelFactoryImplProvider));
      this.databaseNameProvider = dagger.internal.DoubleCheck.provider(DatabaseNameFactory.create(appModule));
      // Scoped, so the DBManager for the name from databaseNameProvider is created through
      // AppModule once per component. DatabaseNameFactory and WebcamsDatabaseFactory throw
      // NullPointerException if either provide method returns null.
      this.webcamDatabaseProvider = dagger.internal.DoubleCheck.provider(WebcamsDatabaseFactory.create(appModule, this.contextProvider, this.databaseNameProvider));
      this.cameraObjectRepoProvider = CameraObjectRepoImplFactory.create(this.webcamDatabaseProvider);
      // Scoped, so every SyteVel activity injected by this component receives the same
      // SyteVelViewModel. That view model is backed by a CameraObjectRepoImpl over the single
      // named database.
      this.syteVelViewModelProvider = dagger.internal.DoubleCheck.provider(SyteVelViewModelFactory.create(appModule, this.cameraObjectRepoProvider));
      // Scoped preference store, shared by every timeline presenter injected through any
      // ActivityInjectorImpl.
      this.preferenceStoreProvider = dagger.internal.DoubleCheck.provider(PreferenceStoreFactory.create(this.contextProvider));
    }

    /**
     * Sets only the favorites-store field, through SyteVelFieldSetter; injecting the same activity
     * again assigns the same view model again.
     */
    private SyteVel injectSyteVel(SyteVel instance) {
      SyteVelFieldSetter.setFavoritesStore(instance, (SyteVelViewModel) this.syteVelViewModelProvider.get());
      return instance;
    }

    @Override
    public ApiService apiService() {
      // Reads the parent directly on each call; a null from the parent becomes a
      // NullPointerException with the given message.
      return dagger.internal.Preconditions.checkNotNull(this.parentComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Feed getFeed() {
      return (Feed) this.feedProvider.get();
    }

    @Override
    public DataLoader webcamRepository() {
      return (DataLoader) this.dataLoaderProvider.get();
    }

    @Override
    public void inject(SyteVel activity) {
      injectSyteVel(activity);
    }

    @Override
    public HofTimelineInjector createHofTimelineInjector(HofTimelineModule hofTimelineModule) {
      // A null module fails here with NullPointerException; otherwise each call builds a new
      // injector with its own timeline objects.
      dagger.internal.Preconditions.checkNotNull(hofTimelineModule);
      return new ActivityInjectorImpl(this.componentImpl, hofTimelineModule);
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      return (ViewModelFactory) this.viewModelFactoryProvider.get();
    }

    @Override
    public FragmentInjector getFragmentInjector() {
      // A new injector per call, so each gets its own cached FragmentDependency, while all of them
      // share the component's feed source.
      return new FragmentInjectorImpl(this.componentImpl);
    }

    /**
     * Unscoped bridge from the parent: nothing is cached, so each get repeats the parent lookup
     * and the null check.
     */
    private static final class ApiServiceProvider implements javax.inject.Provider {
      private final CoreComponent parentComponent;

      ApiServiceProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public ApiService get() {
        return dagger.internal.Preconditions.checkNotNull(this.parentComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    }

    /**
     * Same pattern as ApiServiceProvider, for the parent's Context.
     */
    private static final class ContextProvider implements javax.inject.Provider {
      private final CoreComponent parentComponent;

      ContextProvider(CoreComponent parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public Context get() {
        return dagger.internal.Preconditions.checkNotNull(this.parentComponent.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    }
  }

  /**
   * Child injector for one timeline screen. Its scoped providers cache per injector, so two
   * registered injectors get separate data sources, repositories, loaders, feeds and positions.
   * Both still use the component's API service, webcam list source and preference store.
   */
  private static final class ActivityInjectorImpl implements HofTimelineInjector {
    private javax.inject.Provider relatedCameraLoaderProvider;
    private javax.inject.Provider feedProvider;
    private javax.inject.Provider positionProvider;
    private final ActivityInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;
    private javax.inject.Provider repositoryProvider;
    private javax.inject.Provider dataSourceProvider;
    private javax.inject.Provider viewModelProvider;

    private ActivityInjectorImpl(ActivityComponentImpl component, HofTimelineModule hofTimelineModule) {
      componentImpl = component;
      initialize(hofTimelineModule);
    }

    /**
     * The timeline chain runs data source, repository, view model, then loader; the feed and
     * position come only from the module.
     */
    private void initialize(HofTimelineModule hofTimelineModule) {
      dataSourceProvider = dagger.internal.DoubleCheck.provider(TimelineDataSourceFactory.create(ActivityComponentImpl.getApiServiceProvider(componentImpl)));
      repositoryProvider = dagger.internal.DoubleCheck.provider(TimelineRepositoryFactory.create(dataSourceProvider));
      // Unscoped, but only the scoped relatedCameraLoaderProvider reads it, so one view model is
      // made per injector when the loader is first requested.
      viewModelProvider = TimelineViewModelFactory.create(repositoryProvider);
      // The loader pairs this injector's timeline view model with the component's shared webcam
      // list source.
      relatedCameraLoaderProvider = dagger.internal.DoubleCheck.provider(TimelineLoaderFactory.create(viewModelProvider, ActivityComponentImpl.getWebcamListSourceProvider(componentImpl)));
      // Both values come straight from the module passed to createHofTimelineInjector; caching
      // keeps them fixed across repeated injections.
      feedProvider = dagger.internal.DoubleCheck.provider(HofTimelineFeedFactory.create(hofTimelineModule));
      positionProvider = dagger.internal.DoubleCheck.provider(HofTimelinePositionFactory.create(hofTimelineModule));
    }

    /**
     * Sets five presenter fields. The downloader is read from the parent component directly, with
     * the same null check ApiServiceProvider applies. The position is cached, so a second
     * presenter injected by this injector gets the same starting scroll position.
     */
    private HofTimelinePresenter injectHofTimeline(HofTimelinePresenter instance) {
      PresenterFieldSetter.setDownloader(instance, dagger.internal.Preconditions.checkNotNull(ActivityComponentImpl.getParentComponent(componentImpl).getApiService(), "Cannot return null from a non-@Nullable component method"));
      PresenterFieldSetter.setHelper(instance, (PreferenceStore) ActivityComponentImpl.getPreferenceStoreProvider(componentImpl).get());
      PresenterFieldSetter.setLoader(instance, (RelatedCameraLoader) relatedCameraLoaderProvider.get());
      PresenterFieldSetter.setRepository(instance, (Feed) feedProvider.get());
      PresenterFieldSetter.setPendingScrollPosition(instance, (Integer) positionProvider.get());
      return instance;
    }

    @Override
    public void inject(HofTimelinePresenter instance) {
      injectHofTimeline(instance);
    }
  }

  /**
   * Per-request fragment injector exposing a single cached FragmentDependency.
   */
  private static final class FragmentInjectorImpl implements FragmentInjector {
    private javax.inject.Provider fragmentDependencyProvider;
    private final FragmentInjectorImpl injectorImpl = this;
    private final ActivityComponentImpl componentImpl;

    private FragmentInjectorImpl(ActivityComponentImpl component) {
      componentImpl = component;
      initialize();
    }

    private void initialize() {
      // Built on the component's feed source, the same one behind the all-camera feed.
      fragmentDependencyProvider = dagger.internal.DoubleCheck.provider(FragmentDependencyFactory.create(ActivityComponentImpl.getFeedSourceProvider(componentImpl)));
    }

    @Override
    public FragmentDependency getFeedProvider() {
      // Built on the first call, then the same object is returned on every later call to this
      // injector.
      return (FragmentDependency) fragmentDependencyProvider.get();
    }
  }
}
