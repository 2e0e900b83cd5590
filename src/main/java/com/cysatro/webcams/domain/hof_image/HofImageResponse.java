/*
 * Result of a hof image load: the success flag kept by BaseResponse plus the images.
 */
package com.cysatro.webcams.domain.hof_image;

import com.cysatro.common.interactor.BaseResponse;
import com.cysatro.webcams.objects.HofImage;

import java.util.ArrayList;
import java.util.List;

public class HofImageResponse extends BaseResponse {
    private final List<HofImage> hofImages;

    private HofImageResponse(boolean isSuccessful, List<HofImage> hofImages) {
        super(isSuccessful);
        this.hofImages = hofImages;
    }

    /**
     * A failure carries a new empty list, so getHofImages returns an empty list rather than null
     * for it.
     */
    public static HofImageResponse failure() {
        return new HofImageResponse(false, new ArrayList<>());
    }

    /**
     * The given list is stored as is, not copied, so later changes to that list show through this
     * response.
     */
    public static HofImageResponse success(List<HofImage> hofImages) {
        return new HofImageResponse(true, hofImages);
    }

    public List<HofImage> getHofImages() {
        return hofImages;
    }
}
