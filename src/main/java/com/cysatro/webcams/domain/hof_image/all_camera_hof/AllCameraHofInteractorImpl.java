/*
 * Supplies AbstractHofImageInteractor with a fixed request URL template. The repo fills its %1%
 * and %2% placeholders with the start image id and the page size.
 */
package com.cysatro.webcams.domain.hof_image.all_camera_hof;

import com.cysatro.webcams.domain.hof_image.AbstractHofImageInteractor;
import com.cysatro.webcams.domain.hof_image.HofImageRepo;

import javax.inject.Inject;

public class AllCameraHofInteractorImpl extends AbstractHofImageInteractor implements AllCameraHofInteractor {
    private static final String HOF_URL = "https://www.webcams.example/mobile/appfiles/common/gethof.php?id=%1%&length=%2%&start=0&direction=older";

    @Inject
    AllCameraHofInteractorImpl(HofImageRepo hofImageRepo) {
        super(hofImageRepo, HOF_URL);
    }
}
