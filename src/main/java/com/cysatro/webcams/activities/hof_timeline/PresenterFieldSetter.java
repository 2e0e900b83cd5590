package com.cysatro.webcams.activities.hof_timeline;

import app.api.ApiService;
import app.halloffame.Feed;
import app.related.RelatedCameraLoader;
import app.resources.PreferenceStore;

public abstract class PresenterFieldSetter {

    public static void setLoader(final HofTimelinePresenter instance, final RelatedCameraLoader setter) {
        instance.loader = setter;
    }

    public static void setRepository(final HofTimelinePresenter instance, final Feed setter) {
        instance.repository = setter;
    }

    public static void setDownloader(final HofTimelinePresenter instance, final ApiService setter) {
        instance.downloader = setter;
    }

    public static void setPendingScrollPosition(final HofTimelinePresenter instance, final int setter) {
        instance.pendingScrollPosition = setter;
    }

    public static void setHelper(final HofTimelinePresenter instance, final PreferenceStore setter) {
        instance.helper = setter;
    }

}
