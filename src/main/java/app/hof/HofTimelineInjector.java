/*
 * The presenter passed in receives the feed and starting position supplied through
 * HofTimelineModule.
 */
package app.hof;

import com.cysatro.webcams.activities.hof_timeline.HofTimelinePresenter;

/**
 * Per-screen injector of the timeline presenter.
 */
public interface HofTimelineInjector {
  void inject(HofTimelinePresenter presenter);
}
