/*
 * Shares the URL as a link post through the Facebook SDK's ShareDialog and adds a fixed hashtag;
 * the package name is stored but plays no part in sharing.
 */
package app.share2;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class FacebookShareTarget extends BaseShareTarget implements ShareTarget {

    private FacebookShareTarget(String name, String packageName, String url, int icon) {
        super(name, packageName, url, icon);
    }

    /**
     * The constructor is private, so the factory gets instances only through this method and sees
     * only ShareTarget.
     */
    static ShareTarget create(String name, String packageName, String url, int icon){
        return new FacebookShareTarget(name, packageName, url, icon);
    }

    @Override
    public void share(Activity activity) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(getUrl()))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#CysaTro")
                        .build()).build();

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.show(content);
    }
}
