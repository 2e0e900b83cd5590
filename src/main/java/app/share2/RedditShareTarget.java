/*
 * Shares the URL as plain text with ACTION_SEND, sent only to the Reddit package name the factory
 * supplies.
 */
package app.share2;

import android.app.Activity;
import android.content.Intent;

class RedditShareTarget extends BaseShareTarget implements ShareTarget{

    private RedditShareTarget(String name, String packageName, String url, int icon) {
        super(name, packageName, url, icon);
    }

    static ShareTarget create(String name, String packageName, String url, int icon){
        return new RedditShareTarget(name, packageName, url, icon);
    }

    @Override
    public void share(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, getUrl());
        intent.setType("text/*");
        // With one package set, startActivity throws ActivityNotFoundException if that app is
        // missing.
        intent.setPackage(getPackageName());

        activity.startActivity(intent);
    }
}
