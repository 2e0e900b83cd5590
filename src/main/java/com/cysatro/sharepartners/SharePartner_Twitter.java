/*
 * Opens the Twitter Kit tweet composer with the link attached as a URL; the stored package path is
 * not used.
 */
package com.cysatro.sharepartners;

import android.app.Activity;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

class SharePartner_Twitter extends AbstractSharePartner implements SharePartner {

    private SharePartner_Twitter(String name, String packagePath, String link) {
        super(name, packagePath, link);
    }

    static SharePartner create(String name, String packagePath, String link) {
        return new SharePartner_Twitter(name, packagePath, link);
    }

    @Override
    public void share(Activity activity) {
        try {
            // new URL rejects a link with no protocol or an unknown one. That case is caught below
            // and only logged, so the user sees nothing.
            TweetComposer.Builder builder = new TweetComposer.Builder(activity).url(new URL(getUrl()));
            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
