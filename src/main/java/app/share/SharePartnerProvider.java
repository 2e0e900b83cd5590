package app.share;

import java.util.List;

import app.share2.ShareTarget;

/** Supplies the social media partners and handles the one the user picks */

public interface SharePartnerProvider {
    /**
     * The returned order is the order in which rows are shown.
     */
    List<ShareTarget> getPartners();
    void onPartnerSelected(ShareTarget partner);
}
