/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.tweetcomposer.TweetComposer.
 * Twitter Kit is not served (it was retired), so this keeps only what the project calls:
 * Builder(Context), url(URL) and show(). It does the library's real work without any network:
 * show() starts an ACTION_SEND intent aimed at the installed Twitter app, or, when no Twitter app
 * can take it, a browser intent to Twitter's web tweet composer with the URL filled in.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.net.URL;
import java.util.List;

public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet";

    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            if (this.url != null) {
                throw new IllegalStateException("url already set.");
            }
            this.url = url;
            return this;
        }

        /** Opens the tweet composer: the Twitter app if installed, else the web composer. */
        public void show() {
            context.startActivity(createIntent());
        }

        private Intent createIntent() {
            Intent intent = createTwitterIntent();
            if (intent == null) {
                intent = createWebIntent();
            }
            return intent;
        }

        private Intent createTwitterIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (url != null) {
                intent.putExtra(Intent.EXTRA_TEXT, url.toString());
            }
            intent.setType("text/plain");
            List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
            if (matches != null) {
                for (ResolveInfo info : matches) {
                    if (info.activityInfo != null
                            && info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        return intent;
                    }
                }
            }
            return null;
        }

        private Intent createWebIntent() {
            // The text parameter is always empty here, since this builder has no text() setter as
            // Twitter Kit's has.
            Uri.Builder uri = Uri.parse(WEB_INTENT).buildUpon().appendQueryParameter("text", "");
            if (url != null) {
                uri.appendQueryParameter("url", url.toString());
            }
            return new Intent(Intent.ACTION_VIEW, uri.build());
        }
    }
}
