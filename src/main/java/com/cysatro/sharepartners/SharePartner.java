/*
 * Contract for each sharing target: identity data plus one share action run against an Activity.
 */
package com.cysatro.sharepartners;

import android.app.Activity;

public interface SharePartner {
    void share(Activity activity);
    String getFilename();
    String getName();
    String getPackagePath();
    String getUrl();
}
