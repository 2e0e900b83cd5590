/*
 * Sends the link as plain text with ACTION_SEND, addressed only to the app named by the package
 * path.
 */
package com.cysatro.sharepartners;

import android.app.Activity;
import android.content.Intent;

class SharePartner_Pinterest extends AbstractSharePartner implements SharePartner {

    private SharePartner_Pinterest(String name, String packagePath, String link) {
        super(name, packagePath, link);
    }

    static SharePartner create(String name, String packagePath, String link) {
        return new SharePartner_Pinterest(name, packagePath, link);
    }

    @Override
    public void share(Activity activity) {
        String webCamLink = getUrl();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, webCamLink);
        intent.setType("text/*");
        // With the package fixed, startActivity throws ActivityNotFoundException when that app is
        // not installed, and nothing here catches it.
        intent.setPackage(getPackagePath());
        activity.startActivity(intent);
    }
}
