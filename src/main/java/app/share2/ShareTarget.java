/*
 * Contract that every share option meets: a label, a package name, an icon and a share action.
 */
package app.share2;

import android.app.Activity;

public interface ShareTarget {
    void share(Activity activity);
    String getName();
    String getPackageName();
    int getIcon();
}
