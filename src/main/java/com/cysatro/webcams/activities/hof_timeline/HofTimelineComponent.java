/*
 * Dagger subcomponent that fills a HofTimelinePresenterImpl's injected fields, using
 * HofTimelineModule bindings under HofTimelineScope.
 */
package com.cysatro.webcams.activities.hof_timeline;

import dagger.Subcomponent;

@HofTimelineScope
@Subcomponent(modules = {HofTimelineModule.class})
public interface HofTimelineComponent {
    void inject(HofTimelinePresenterImpl presenter);
}
