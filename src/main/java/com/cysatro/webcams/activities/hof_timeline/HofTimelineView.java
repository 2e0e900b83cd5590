/*
 * View contract the presenter calls to show pages, progress, dialogs, sharing and navigation, plus
 * the download folder it needs.
 */
package com.cysatro.webcams.activities.hof_timeline;

import app.camera2.CameraItem;
import app.camera2.CameraSummary;
import com.cysatro.common.mvp.View;

import java.io.File;
import java.util.List;

interface HofTimelineView extends View {

    void showLoading(boolean isLoading);

    void scrollToPosition(int position);

    void setProgressVisible(boolean isVisible);
    
    void showAccessPrompt(CameraItem camera, String promptTitle);

    void showRelatedCameras(List<CameraItem> relatedCameras);

    void appendCameras(List<CameraSummary> newCameras);

    void openLiveCamera(CameraItem camera);

    void setCameras(List<CameraSummary> cameras);

    void showShareProgress(boolean isLoading);

    void showEmptyState();

    /**
     * The presenter creates this folder if it is missing before saving a download there.
     */
    File getSaveDirectory();

    void shareFile(File file);
}
