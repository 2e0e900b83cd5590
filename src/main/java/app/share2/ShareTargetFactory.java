/*
 * Maps a ShareApp choice to its ShareTarget implementation, passing the enum's label and package
 * name, the camera image URL and an icon resource. The image targets download and send the picture
 * while the others send only the URL, and only OTHER also receives the share text.
 */
package app.share2;

import com.cysatro.webcams.R;

public class ShareTargetFactory {
    /**
     * TWITTER has no case, so it and any other unmatched value return null; HOF shares the image
     * without text.
     */
    public ShareTarget createTarget(ShareTargetFactory.ShareApp shareApp, String cameraImageUrl, String shareText){
        switch (shareApp){
            case HOF:
                return ImageShareTarget.createWithoutText(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, R.drawable.ic_share_otherapp_twitter);
            case FACEBOOK:
                return FacebookShareTarget.create(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, R.drawable.ic_share_otherapp_facebook);
            case TUMBLR:
                return TumblrShareTarget.create(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, R.drawable.ic_share_otherapp_tumblr);
            case PINTEREST:
                return PinterestShareTarget.create(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, R.drawable.ic_share_otherapp_pinterest);
            case REDDIT:
                return RedditShareTarget.create(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, R.drawable.ic_share_otherapp_reddit);
            case OTHER:
                return ImageShareTarget.createWithText(shareApp.getLabel(), shareApp.getPackageName(), cameraImageUrl, shareText, R.drawable.ic_share_otherapp_more);

        }
        return null;
    }

    /**
     * Label and package name for each option. HOF and OTHER have empty package names, which
     * ImageShareTarget never reads. The private getters can still be used by the enclosing
     * factory.
     */
    public enum ShareApp {
        HOF("Hall of Fame", ""),
        FACEBOOK("Facebook", "com.facebook.katana"),
        TWITTER("Twitter", "com.twitter.android"),
        TUMBLR("Tumblr", "com.tumblr"),
        PINTEREST("Pinterest", "com.pinterest"),
        REDDIT("Reddit", "com.reddit.frontpage"),
        OTHER("Other", "");

        private final String label;
        private final String packageName;

        private ShareApp(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }

        private String getLabel(){
            return label;
        }

        private String getPackageName(){
            return packageName;
        }
    }
}
