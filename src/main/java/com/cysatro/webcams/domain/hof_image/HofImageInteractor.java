/*
 * Contract for loading hof images: the whole list, optionally reloaded, or the next page of sixty.
 */
package com.cysatro.webcams.domain.hof_image;

import io.reactivex.Single;

public interface HofImageInteractor {
    Single<HofImageResponse> getAllHofImages(boolean reloadFromCacheOrNetwork);
    Single<HofImageResponse> getNextSixtyImages();
}
