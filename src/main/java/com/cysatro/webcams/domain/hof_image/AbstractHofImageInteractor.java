/*
 * Loads hof images from a HofImageRepo sixty at a time and appends each page to one shared list.
 * getAllHofImages serves that list from memory, unless it is empty or a reload is asked for, which
 * loads a first page. getNextSixtyImages fetches the page after the last cached image. A request
 * that errors falls back to the cached list when there is one.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.webcams.objects.HofImage;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class AbstractHofImageInteractor implements HofImageInteractor {
    /**
     * Holds every page loaded so far, in arrival order, and is the lock for the emptiness check
     * and for filling after a reply.
     */
    private final List<HofImage> hofImages = new ArrayList<>();

    private final String hofUrl;
    private final HofImageRepo hofImageRepo;

    protected AbstractHofImageInteractor(HofImageRepo hofImageRepo, String hofUrl) {
        this.hofImageRepo = hofImageRepo;
        this.hofUrl = hofUrl;
    }

    private Single<HofImageResponse> getNextSixtyImages(boolean clearExistingResults) {
        HofImage lastImage = null;
        // The last cached image is the paging cursor. For example, with 60 images cached, the 60th
        // is sent, and a successful reply of 60 grows the list to 120. A reload or an empty cache
        // sends null.
        if (!hofImages.isEmpty() && !clearExistingResults) {
            lastImage = hofImages.get(hofImages.size() - 1);
        }

        return hofImageRepo.getHofImages(hofUrl, lastImage, 60)
                .map(hofImageResponse -> {
                    if (hofImageResponse.isSuccessful()) {
                        // we need to do everything in a synchronized block. if two threads call this method at the same time,
                        // it could cause conflicts
                        synchronized (hofImages) {
                            // Clearing only after a successful reply means a failed reload keeps
                            // the old images.
                            if (clearExistingResults) {
                                hofImages.clear();
                            }
                            hofImages.addAll(hofImageResponse.getHofImages());
                        }
                    }
                    return hofImageResponse;
                })
                // if we already have images and this request fails,
                // return them as a successful response
                .onErrorReturn(throwable -> {
                    // Only errors reach here; an unsuccessful reply passes through the map
                    // unchanged and leaves the cache alone.
                    if (!hofImages.isEmpty()) {
                        return HofImageResponse.success(hofImages);
                    } else {
                        return HofImageResponse.failure();
                    }
                });
    }

    @Override
    public Single<HofImageResponse> getAllHofImages(boolean reloadFromCacheOrNetwork) {
        synchronized (hofImages) {
            if (hofImages.isEmpty() || reloadFromCacheOrNetwork) {
                return getNextSixtyImages(reloadFromCacheOrNetwork);
            } else {
                return Single.just(HofImageResponse.success(hofImages));
            }
        }
    }

    @Override
    public Single<HofImageResponse> getNextSixtyImages() {
        return getNextSixtyImages(false);
    }
}
