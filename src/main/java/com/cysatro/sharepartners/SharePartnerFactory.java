/*
 * Turns a SharePartners constant into its concrete partner. Each constant's display name and app
 * package are passed along with the link, so the concrete classes hold no names or packages of
 * their own. Only OTHER also receives the HTML content. Callers get back the SharePartner
 * interface and never see the package-private classes.
 */
package com.cysatro.sharepartners;

public class SharePartnerFactory {

    public enum SharePartners {
        FACEBOOK("Facebook", "com.facebook.katana"),
        TWITTER("Twitter", "com.twitter.android"),
        TUMBLR("Tumblr", "com.tumblr"),
        PINTEREST("Pinterest", "com.pinterest"),
        REDDIT("Reddit", "com.reddit.frontpage"),
        /**
         * OTHER's package path is empty, and SharePartner_Other never reads it, so its intent
         * targets no particular app.
         */
        OTHER("Other", "");
        private final String name;
        private final String packagePath;

        SharePartners(String name, String packagePath) {
            this.name = name;
            this.packagePath = packagePath;
        }

        /**
         * These getters are private but still readable from createSharePartner, because the enum
         * is nested in this class.
         */
        private String getName() {
            return name;
        }

        private String getPackagePath() {
            return packagePath;
        }
    }

    public SharePartner createSharePartner(SharePartners sharePartner, String webCamLink, String htmlContent) {
        // Every current constant has a case, so null is returned only if a constant is added
        // without one. A null argument throws NullPointerException at the switch rather than
        // reaching this value.
        SharePartner partner = null;

        switch (sharePartner) {
            case FACEBOOK:
                partner = SharePartner_Facebook.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink);
                break;
            case TWITTER:
                partner = SharePartner_Twitter.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink);
                break;
            case TUMBLR:
                partner = SharePartner_Tumblr.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink);
                break;
            case REDDIT:
                partner = SharePartner_Reddit.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink);
                break;
            case PINTEREST:
                partner = SharePartner_Pinterest.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink);
                break;
            case OTHER:
                partner = SharePartner_Other.create(sharePartner.getName(), sharePartner.getPackagePath(), webCamLink, htmlContent);
                break;
        }
        return partner;
    }

}
