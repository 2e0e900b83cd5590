/*
 * Builds the User-Agent string from a fixed prefix, sdkVersion and the system http.agent property.
 * Instances from create hold the given context.
 */
package app.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public class UserAgentProvider {

    private static String sdkVersion = "4.0.2";
    private final Context context;
    private final ConnectivityManager.NetworkCallback networkCallback;
    private final NetworkRequest networkRequest;

    private UserAgentProvider(final Context context) {
        this.context = context;
        this.networkCallback = null;
        this.networkRequest = null;
    }

    public static UserAgentProvider create(final Context context) {
        return new UserAgentProvider(context);
    }

    public static String getUserAgent() {
        // If http.agent is unset, System.getProperty returns null, and string concatenation writes
        // it as "null".
        return "CC8/" + sdkVersion + " - Android " + System.getProperty("http.agent");
    }
}
