/*
 * Package-private contract that adds the live screen's grid, like, share, stream and refresh
 * actions to the Presenter lifecycle for LiveCameraView.
 */
package com.cysatro.webcams.activities.live_camera;

import com.cysatro.common.mvp.Presenter;

/**
 * What a screen asks of LiveCameraPresenterImpl. LiveCameraPresenter is the class of the newer
 * app.* screens, so this contract has its own name.
 */
interface LiveCameraMvpPresenter extends Presenter<LiveCameraView> {

    void onDetailsClicked();

    void onGridToggleClicked();

    void onGridViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onGridViewScrollStateChanged();

    void onLikeToggleClicked();

    void onLiveStreamClicked();

    void onShareClicked();

    void onSwipeLayoutRefresh();
}
