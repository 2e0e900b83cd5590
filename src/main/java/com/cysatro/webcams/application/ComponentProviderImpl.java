/*
 * Process-wide holder of DI components. The first initAppComponent call sets up the shared common
 * component with empty default headers and builds AppComponent; later calls return that same
 * instance. Live camera and timeline subcomponents are created from it and stored in
 * ComponentCache instances. Callers address them by the int id the cache hands back, and should
 * clear that id when their screen is done. initAppComponent must run before either subcomponent
 * init method, because both read the app component.
 */
package com.cysatro.webcams.application;

import android.content.Context;

import com.cysatro.common.component_cache.ComponentCache;
import com.cysatro.common.component_cache.ComponentCacheImpl;
import com.cysatro.common.dagger_2.CommonComponentHolder;
import com.cysatro.common.network.DefaultHeadersSource;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineComponent;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineModule;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;
import com.cysatro.webcams.domain.hof_image.live_camera_hof.LiveCameraComponent;

import java.util.HashMap;
import java.util.Map;

public class ComponentProviderImpl implements ComponentProvider {

    private static final ComponentProviderImpl instance = new ComponentProviderImpl();

    public static ComponentProviderImpl getInstance() {
        return instance;
    }


    /**
     * Returned as the default headers on every request for them; updateDefaultHeaders discards its
     * input, so the headers stay this empty map.
     */
    private static final Map<String, String> emptyMap = new HashMap<>();

    private final ComponentCache<LiveCameraComponent> liveCameraCC
            = new ComponentCacheImpl<>();

    private final ComponentCache<HofTimelineComponent> hofTimelineCC
            = new ComponentCacheImpl<>();

    private AppComponent appComponent = null;


    @Override
    public void clearHofTimelineComponent(int id) {
        hofTimelineCC.removeComponent(id);
    }

    @Override
    public void clearLiveCameraComponent(int id) {
        liveCameraCC.removeComponent(id);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public HofTimelineComponent getHofTimelineComponent(int id) {
        return hofTimelineCC.getComponent(id);
    }

    @Override
    public LiveCameraComponent getLiveCameraComponent(int id) {
        return liveCameraCC.getComponent(id);
    }

    @Override
    public AppComponent initAppComponent(Context context) {
        // Only the first call uses the context; later calls ignore it and return the component
        // already built.
        if(appComponent == null) {
            CommonComponentHolder.initCommonComponent(context, new DefaultHeadersSource() {
                @Override
                public Map<String, String> getDefaultHeaders() {
                    return emptyMap;
                }

                @Override
                public void updateDefaultHeaders(Map<String, String> headers) {

                }
            }, new AdditionalCertsProviderImpl());

            // The common component must be initialized first, because the builder reads it from
            // CommonComponentHolder.
            appComponent = DaggerAppComponent.builder()
                    .commonComponent(CommonComponentHolder.getCommonComponent())
                    .build();
        }
        return appComponent;
    }

    @Override
    public int initHofTimelineComponent(int cameraId, HofImageInteractor hofImageInteractor) {
        // Builds a fresh subcomponent on every call, so two calls for the same camera produce two
        // entries with different ids.
        HofTimelineComponent hofTimelineComponent = getAppComponent().hofTimelineComponent(new HofTimelineModule(hofImageInteractor, cameraId));
        return hofTimelineCC.cacheComponent(hofTimelineComponent);
    }

    @Override
    public int initLiveCameraComponent() {
        // Reads the field directly, so a call before initAppComponent dereferences null and throws
        // NullPointerException.
        LiveCameraComponent liveCameraComponent = appComponent.getLiveCameraComponent();
        return liveCameraCC.cacheComponent(liveCameraComponent);
    }
}
