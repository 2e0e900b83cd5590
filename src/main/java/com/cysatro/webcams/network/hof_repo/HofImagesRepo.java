/*
 * Contract for loading a page of HOF images older than a given image id, with results or failure
 * reported through a callback.
 */
package com.cysatro.webcams.network.hof_repo;

import com.cysatro.webcams.objects.HofImage;

import java.util.List;

public interface HofImagesRepo {
    void getHofImages(final String lastImageId, final HofImageCallback callback);

    public interface HofImageCallback {
        void onSuccess(List<HofImage> hofImageList);

        void onFailure();
    }
}
