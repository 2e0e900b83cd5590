/*
 * Static setters that fill the presenter's package-private dependencies and pending scroll
 * position from outside the class. They let an injector set these fields without constructor
 * parameters. They must all be called before attach, because loading and selection read them.
 */
package com.cysatro.webcams.activities.hof_timeline;

import app.api.ApiService;
import app.halloffame.Feed;
import app.related.RelatedCameraLoader;
import app.resources.PreferenceStore;

public abstract class PresenterFieldSetter {

    public static void setLoader(final HofTimelinePresenter instance, final RelatedCameraLoader loader) {
        instance.loader = loader;
    }

    public static void setRepository(final HofTimelinePresenter instance, final Feed repository) {
        instance.repository = repository;
    }

    public static void setDownloader(final HofTimelinePresenter instance, final ApiService downloader) {
        instance.downloader = downloader;
    }

    public static void setPendingScrollPosition(final HofTimelinePresenter instance, final int pendingScrollPosition) {
        instance.pendingScrollPosition = pendingScrollPosition;
    }

    public static void setHelper(final HofTimelinePresenter instance, final PreferenceStore setter) {
        instance.helper = setter;
    }

}
