/*
 * Concrete AppComponent that wires the object graph. The builder supplies any missing modules with
 * defaults and requires a CommonComponent. initialize chains factories into provider fields, and
 * the component methods read from those providers. A provider wrapped in DoubleCheck keeps its
 * first result, so the repositories and interactors it yields are shared for this component's
 * life. An unwrapped provider builds a new object on each get. HttpClient and Context come from
 * CommonComponent through small adapter providers that reject null. The live camera and HOF
 * timeline subcomponents are inner classes, so they reuse this component's providers; each request
 * creates a new one.
 */
package com.cysatro.webcams.application;

import android.content.Context;

import com.cysatro.common.dagger_2.CommonComponent;
import com.cysatro.common.network.HttpClient;
import com.cysatro.common.network.NetworkUtil;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineComponent;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineModule;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineModule_GetHofImageInteractorFactory;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineModule_GetStartingPosFactory;
import com.cysatro.webcams.activities.hof_timeline.HofTimelinePresenterImpl;
import com.cysatro.webcams.activities.hof_timeline.HofTimelinePresenterImpl_MembersInjector;
import com.cysatro.webcams.database.DBManager;
import com.cysatro.webcams.database.DBManager_Factory;
import com.cysatro.webcams.database.liked_cameras.LikedCameraDbRepo;
import com.cysatro.webcams.database.liked_cameras.LikedCameraDbRepo_Factory;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesInteractor;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesInteractorImpl_Factory;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesModule_GetCameraPackagesInteractorFactory;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesModule_GetCameraPackagesRepoFactory;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesRepo;
import com.cysatro.webcams.domain.camera_packages.CameraPackagesRepoImpl_Factory;
import com.cysatro.webcams.domain.cameras.CameraListInteractor;
import com.cysatro.webcams.domain.cameras.CameraListInteractorImpl;
import com.cysatro.webcams.domain.cameras.CameraListInteractorImpl_Factory;
import com.cysatro.webcams.domain.cameras.CameraListModule;
import com.cysatro.webcams.domain.cameras.CameraListModule_GetCameraListInteractorFactory;
import com.cysatro.webcams.domain.cameras.CameraListModule_GetCameraListRepoFactory;
import com.cysatro.webcams.domain.cameras.CameraListRepo;
import com.cysatro.webcams.domain.cameras.CameraListRepoImpl;
import com.cysatro.webcams.domain.cameras.CameraListRepoImpl_Factory;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageModule;
import com.cysatro.webcams.domain.hof_image.HofImageModule_GetHofImageRepoFactory;
import com.cysatro.webcams.domain.hof_image.HofImageRepo;
import com.cysatro.webcams.domain.hof_image.HofImageRepoImpl_Factory;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofInteractor;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofInteractorImpl;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofInteractorImpl_Factory;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofModule;
import com.cysatro.webcams.domain.hof_image.all_camera_hof.AllCameraHofModule_GetAllCameraHofInteractorFactory;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraComponent;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraHofInteractorFactory;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraHofInteractorFactory_Factory;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasInteractor;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasInteractorImpl;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasInteractorImpl_Factory;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule_GetLikedCamerasInteractorFactory;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasModule_GetLikedCamerasRepoFactory;
import com.cysatro.webcams.domain.liked_cameras.LikedCamerasRepo;

import app.resources.PreferenceStore;
import app.resources.PreferenceStoreFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped; it is read only by the DoubleCheck provider for the camera list repo, which calls it
   * once, so one CameraListRepoImpl is built.
   */
  private Provider<CameraListRepoImpl> cameraListRepoImplProvider;

  private Provider<CameraListInteractorImpl> cameraListInteractorImplProvider;

  /**
   * Scoped: every getCameraListInteractor call returns the same interactor.
   */
  private Provider<CameraListInteractor> getCameraListInteractorProvider;

  private Provider<AllCameraHofInteractorImpl> allCameraHofInteractorImplProvider;

  private Provider<AllCameraHofInteractor> getAllCameraHofInteractorProvider;

  /**
   * Unscoped, but reached only through the scoped liked cameras repo provider, so at most one
   * DBManager is created through this chain.
   */
  private Provider<DBManager> dBManagerProvider;

  private Provider<LikedCameraDbRepo> likedCameraDbRepoProvider;

  private Provider<LikedCamerasRepo> getLikedCamerasRepoProvider;

  private Provider<LikedCamerasInteractorImpl> likedCamerasInteractorImplProvider;

  private Provider<LikedCamerasInteractor> getLikedCamerasInteractorProvider;

  /**
   * Not cached: each get asks CommonComponent again and throws if it returns null.
   */
  private Provider<Context> getApplicationContextProvider;

  /**
   * Scoped and shared by the camera list interactor, the liked cameras interactor and the packages
   * interactor of every timeline subcomponent, so all of them see one repo.
   */
  private Provider<CameraListRepo> getCameraListRepoProvider;

  private Provider<PreferenceStore> webcamsPreferencesProvider;

  private Provider hofImageRepoImplProvider;

  /**
   * Scoped HOF image repo, shared by the all-camera HOF interactor and by the factory of every
   * LiveCameraComponent.
   */
  private Provider<HofImageRepo> getHofImageRepoProvider;

  /**
   * Assigned inside the first factory call in initialize. It is then reused by the HOF image repo
   * and by the camera packages repo of each timeline subcomponent.
   */
  private Provider<HttpClient> getHttpClientProvider;

  /**
   * Kept for the component methods that pass Context, HttpClient and NetworkUtil straight through
   * from CommonComponent instead of going through providers.
   */
  private final CommonComponent commonComponent;

  private DaggerAppComponent(
      CameraListModule cameraListModuleParam,
      AllCameraHofModule allCameraHofModuleParam,
      HofImageModule hofImageModuleParam,
      LikedCamerasModule likedCamerasModuleParam,
      CommonComponent commonComponentParam) {
    // All providers are wired here, so every provider field is set once build returns.
    this.commonComponent = commonComponentParam;
    initialize(
        cameraListModuleParam,
        allCameraHofModuleParam,
        hofImageModuleParam,
        likedCamerasModuleParam,
        commonComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each assignment reads providers assigned above it. Moving a line above its
   * inputs would pass a null provider into that factory.
   */
  private void initialize(
      final CameraListModule cameraListModuleParam,
      final AllCameraHofModule allCameraHofModuleParam,
      final HofImageModule hofImageModuleParam,
      final LikedCamerasModule likedCamerasModuleParam,
      final CommonComponent commonComponentParam) {
    // The HttpClient adapter is created inline here and stored, so the repos built later reuse
    // this one adapter.
    this.cameraListRepoImplProvider =
        CameraListRepoImpl_Factory.create(getHttpClientProvider = new com_cysatro_common_dagger_2_CommonComponent_getHttpClient(commonComponentParam) );
    // DoubleCheck makes the module's repo method run once, on first use; every later get returns
    // that result.
    this.getCameraListRepoProvider = DoubleCheck.provider(CameraListModule_GetCameraListRepoFactory.create(cameraListModuleParam, cameraListRepoImplProvider));
    this.getApplicationContextProvider =
        new com_cysatro_common_dagger_2_CommonComponent_getApplicationContext(commonComponentParam);
    // Scoped, so the camera list interactor and every injected timeline presenter get the same
    // preferences instance.
    this.webcamsPreferencesProvider =
        DoubleCheck.provider(PreferenceStoreFactory.create(getApplicationContextProvider));
    // Unscoped; only the scoped provider below reads it, and that provider calls it once.
    this.cameraListInteractorImplProvider =
        CameraListInteractorImpl_Factory.create(
            getCameraListRepoProvider, webcamsPreferencesProvider);
    this.getCameraListInteractorProvider =
        DoubleCheck.provider(
            CameraListModule_GetCameraListInteractorFactory.create(
                cameraListModuleParam, cameraListInteractorImplProvider));
    // Reuses the adapter stored while building the camera list repo; this line would get null if
    // it ran before that assignment.
    this.hofImageRepoImplProvider = HofImageRepoImpl_Factory.create(getHttpClientProvider);
    this.getHofImageRepoProvider =
        DoubleCheck.provider(
            HofImageModule_GetHofImageRepoFactory.create(
                hofImageModuleParam, hofImageRepoImplProvider));
    this.allCameraHofInteractorImplProvider =
        AllCameraHofInteractorImpl_Factory.create(
            getHofImageRepoProvider);
    this.getAllCameraHofInteractorProvider =
        DoubleCheck.provider(
            AllCameraHofModule_GetAllCameraHofInteractorFactory.create(
                allCameraHofModuleParam, allCameraHofInteractorImplProvider));
    // DBManager is built from the application Context adapter, which fetches the Context from
    // CommonComponent on each get.
    this.dBManagerProvider =
        DBManager_Factory.create(
            getApplicationContextProvider);
    this.likedCameraDbRepoProvider =
        LikedCameraDbRepo_Factory.create(
            dBManagerProvider);
    this.getLikedCamerasRepoProvider =
        DoubleCheck.provider(
            LikedCamerasModule_GetLikedCamerasRepoFactory.create(
                likedCamerasModuleParam, likedCameraDbRepoProvider));
    // Takes the same scoped CameraListRepo as the camera list interactor, so liked-camera lookups
    // and the camera list share one repo.
    this.likedCamerasInteractorImplProvider =
        LikedCamerasInteractorImpl_Factory.create(
            getLikedCamerasRepoProvider, getCameraListRepoProvider);
    this.getLikedCamerasInteractorProvider =
        DoubleCheck.provider(
            LikedCamerasModule_GetLikedCamerasInteractorFactory.create(
                likedCamerasModuleParam, likedCamerasInteractorImplProvider));
  }

  @Override
  public HofTimelineComponent hofTimelineComponent(HofTimelineModule hofTimelineModule) {
    // A null module throws NullPointerException here, before any subcomponent state is created.
    Preconditions.checkNotNull(hofTimelineModule);
    // New subcomponent on every call; its scoped providers are per subcomponent, while the
    // parent's scoped providers are shared.
    return new HofTimelineComponentImpl(hofTimelineModule);
  }

  @Override
  public AllCameraHofInteractor getAllCameraHofInteractor() {
    // DoubleCheck returns the same interactor on every call.
    return getAllCameraHofInteractorProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    // Asks CommonComponent on each call, with no caching here; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(commonComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CameraListInteractor getCameraListInteractor() {
    return getCameraListInteractorProvider.get();
  }

  @Override
  public HttpClient getHttpClient() {
    return Preconditions.checkNotNull(commonComponent.getHttpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LikedCamerasInteractor getLikedCamerasInteractor() {
    return getLikedCamerasInteractorProvider.get();
  }

  @Override
  public LiveCameraComponent getLiveCameraComponent() {
    // New instance on every call. Each one gets its own cached LiveCameraHofInteractorFactory, but
    // all share the parent's HOF image repo.
    return new LiveCameraComponentImpl();
  }

  @Override
  public NetworkUtil getNetworkUtil() {
    return Preconditions.checkNotNull(commonComponent.getNetworkUtil(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Adapts CommonComponent.getApplicationContext to a Provider so factories can depend on it; each
   * get delegates without caching.
   */
  private static final class com_cysatro_common_dagger_2_CommonComponent_getApplicationContext
      implements Provider<Context> {
    private final CommonComponent commonComponent;

    com_cysatro_common_dagger_2_CommonComponent_getApplicationContext(
        CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(commonComponent.getApplicationContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts CommonComponent.getHttpClient to a Provider for the repo factories; each get delegates
   * and rejects null.
   */
  private static final class com_cysatro_common_dagger_2_CommonComponent_getHttpClient
      implements Provider<HttpClient> {
    private final CommonComponent commonComponent;

    com_cysatro_common_dagger_2_CommonComponent_getHttpClient(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public HttpClient get() {
      return Preconditions.checkNotNull(commonComponent.getHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private CameraListModule cameraListModule;

    private AllCameraHofModule allCameraHofModule;

    private HofImageModule hofImageModule;

    private LikedCamerasModule likedCamerasModule;

    private CommonComponent commonComponent;

    private Builder() {}

    /**
     * Any module not set gets a default instance, but commonComponent has no default: build fails
     * if it was never set.
     */
    public AppComponent build() {
      if (cameraListModule == null) {
        this.cameraListModule = new CameraListModule();
      }
      if (allCameraHofModule == null) {
        this.allCameraHofModule = new AllCameraHofModule();
      }
      if (hofImageModule == null) {
        this.hofImageModule = new HofImageModule();
      }
      if (likedCamerasModule == null) {
        this.likedCamerasModule = new LikedCamerasModule();
      }
      Preconditions.checkBuilderRequirement(commonComponent, CommonComponent.class);
      return new DaggerAppComponent(
          cameraListModule,
          allCameraHofModule,
          hofImageModule,
          likedCamerasModule,
          commonComponent);
    }

    /**
     * Each setter rejects null at call time, so a null module fails here rather than being
     * replaced by a default in build.
     */
    public Builder cameraListModule(CameraListModule cameraListModule) {
      this.cameraListModule = Preconditions.checkNotNull(cameraListModule);
      return this;
    }

    public Builder allCameraHofModule(AllCameraHofModule allCameraHofModule) {
      this.allCameraHofModule = Preconditions.checkNotNull(allCameraHofModule);
      return this;
    }

    public Builder hofImageModule(HofImageModule hofImageModule) {
      this.hofImageModule = Preconditions.checkNotNull(hofImageModule);
      return this;
    }

    public Builder likedCamerasModule(LikedCamerasModule likedCamerasModule) {
      this.likedCamerasModule = Preconditions.checkNotNull(likedCamerasModule);
      return this;
    }

    public Builder commonComponent(CommonComponent commonComponent) {
      this.commonComponent = Preconditions.checkNotNull(commonComponent);
      return this;
    }
  }

  /**
   * Non-static inner class, so it reads the enclosing component's HOF image repo provider
   * directly.
   */
  private final class LiveCameraComponentImpl implements LiveCameraComponent {
    private Provider<LiveCameraHofInteractorFactory> liveCameraHofInteractorFactoryProvider;

    private LiveCameraComponentImpl() {

      initialize();
    }

    private void initialize() {
      // Scoped within this subcomponent: repeated calls on one LiveCameraComponent return the same
      // factory, while different instances each build their own.
      this.liveCameraHofInteractorFactoryProvider =
          DoubleCheck.provider(
              LiveCameraHofInteractorFactory_Factory.create(getHofImageRepoProvider));
    }

    @Override
    public LiveCameraHofInteractorFactory getLiveCameraHofInteractorFactory() {
      return liveCameraHofInteractorFactoryProvider.get();
    }
  }

  /**
   * Built per call to hofTimelineComponent. It holds camera packages bindings and the
   * module-supplied values, and it borrows the parent's HttpClient, camera list repo and
   * preferences.
   */
  private final class HofTimelineComponentImpl implements HofTimelineComponent {
    private Provider cameraPackagesRepoImplProvider;

    private Provider cameraPackagesInteractorImplProvider;

    private Provider<CameraPackagesRepo> getCameraPackagesRepoProvider;

    private Provider<CameraPackagesInteractor> getCameraPackagesInteractorProvider;

    private Provider<HofImageInteractor> getHofImageInteractorProvider;

    private Provider<Integer> getStartingPosProvider;

    private HofTimelineComponentImpl(HofTimelineModule hofTimelineModuleParam) {

      initialize(hofTimelineModuleParam);
    }

    private void initialize(final HofTimelineModule hofTimelineModuleParam) {
      // Scoped per subcomponent, so each timeline gets its own packages repo, while the camera
      // list repo comes shared from the parent.
      this.cameraPackagesRepoImplProvider =
          DoubleCheck.provider(CameraPackagesRepoImpl_Factory.create(getHttpClientProvider));
      this.getCameraPackagesRepoProvider =
          DoubleCheck.provider(
              CameraPackagesModule_GetCameraPackagesRepoFactory.create(
                  cameraPackagesRepoImplProvider));
      // Unscoped; read only through the scoped provider below, so one packages interactor exists
      // per subcomponent.
      this.cameraPackagesInteractorImplProvider =
          CameraPackagesInteractorImpl_Factory.create(
              getCameraPackagesRepoProvider, getCameraListRepoProvider);
      this.getCameraPackagesInteractorProvider =
          DoubleCheck.provider(
              CameraPackagesModule_GetCameraPackagesInteractorFactory.create(
                  cameraPackagesInteractorImplProvider));
      // The interactor and starting position come from the module given to hofTimelineComponent.
      // Being scoped, each is read from the module once per subcomponent.
      this.getHofImageInteractorProvider =
          DoubleCheck.provider(HofTimelineModule_GetHofImageInteractorFactory.create(hofTimelineModuleParam));
      this.getStartingPosProvider =
          DoubleCheck.provider(HofTimelineModule_GetStartingPosFactory.create(hofTimelineModuleParam));
    }

    /**
     * Sets five presenter fields in turn. The preferences instance is app-wide; the packages
     * interactor, HOF interactor and starting position are cached per subcomponent. Two presenters
     * injected by the same subcomponent therefore receive the same three values.
     */
    private HofTimelinePresenterImpl injectHofTimelinePresenterImpl(
        HofTimelinePresenterImpl instance) {
      // Fetches HttpClient from CommonComponent on each injection rather than through the adapter
      // provider; a null result throws.
      HofTimelinePresenterImpl_MembersInjector.injectHttpClient(
          instance, Preconditions.checkNotNull(commonComponent.getHttpClient(), "Cannot return null from a non-@Nullable component method"));
      HofTimelinePresenterImpl_MembersInjector.injectWebcamsPreferences(
          instance, webcamsPreferencesProvider.get());
      HofTimelinePresenterImpl_MembersInjector.injectCameraPackagesInteractor(
          instance, getCameraPackagesInteractorProvider.get());
      HofTimelinePresenterImpl_MembersInjector.injectHofImageInteractor(
          instance, getHofImageInteractorProvider.get());
      HofTimelinePresenterImpl_MembersInjector.injectStartingPos(
          instance, getStartingPosProvider.get());
      return instance;
    }

    /**
     * Overwrites the injected fields on each call and returns nothing; the presenter is changed in
     * place.
     */
    @Override
    public void inject(HofTimelinePresenterImpl hofTimelinePresenterImpl) {
      injectHofTimelinePresenterImpl(hofTimelinePresenterImpl);
    }
  }
}
