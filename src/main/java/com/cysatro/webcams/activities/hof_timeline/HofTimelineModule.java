/*
 * Supplies the timeline subcomponent with two values fixed when the module is constructed: the
 * image interactor and the starting list position. Both are held for the module's lifetime and
 * returned unchanged on each request. CameraPackagesModule is pulled in so the presenter's
 * CameraPackagesInteractor can also be resolved in this graph.
 */
package com.cysatro.webcams.activities.hof_timeline;

import com.cysatro.webcams.domain.camera_packages.CameraPackagesModule;
import com.cysatro.webcams.domain.hof_image.HofImageInteractor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(
        includes = {CameraPackagesModule.class})
public class HofTimelineModule {
    private final HofImageInteractor hofImageInteractor;
    private final int startingPos;

    public HofTimelineModule(
            HofImageInteractor hofImageInteractor,
            int startingPos) {
        this.hofImageInteractor = hofImageInteractor;
        this.startingPos = startingPos;
    }

    @Provides
    @HofTimelineScope
    HofImageInteractor getHofImageInteractor() {
        return hofImageInteractor;
    }

    // Binds the plain int under the same qualifier name the presenter's startingPos field uses; a
    // negative value means the presenter never scrolls.
    @Provides
    @HofTimelineScope
    @Named(HofTimelinePresenterImpl.INJECTION_STARTING_POS)
    int getStartingPos() {
        return startingPos;
    }
}
