/*
 * Shares the link through the Facebook SDK's share dialog, tagged with a fixed hashtag. The stored
 * package path is not used.
 */
package com.cysatro.sharepartners;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class SharePartner_Facebook extends AbstractSharePartner implements SharePartner {

    private SharePartner_Facebook(String name, String packagePath, String link) {
        super(name, packagePath, link);
    }

    static SharePartner create(String name, String packagePath, String link) {
        return new SharePartner_Facebook(name, packagePath, link);
    }

    @Override
    public void share(Activity activity) {
        String webCamLink = getUrl();
        // The link becomes the post's content URL; Uri.parse does not check it, so a malformed
        // link is only rejected, if at all, by the SDK.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(webCamLink))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#CysaTro").build())
                .build();
        // No callback is registered on the dialog, so whether the post succeeded is never reported
        // back.
        new ShareDialog(activity).show(content);
    }
}
