/*
 * Source of hof images in pages: up to maxImages starting from startImage, or with no start image
 * when it is null.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.webcams.objects.HofImage;

import io.reactivex.Single;

public interface HofImageRepo {
    Single<HofImageResponse> getHofImages(String hofUrl, HofImage startImage, int maxImages);
}
