/*
 * Runs on its own thread, adding every key and value of the map as query parameters to a fixed
 * ping URL and handing the built string to d_2.a.
 */
package ads.beacon;

import D3.a_2;
import D3.d_2;

import android.net.Uri;

import java.util.Map;

final class ParamsPinger extends Thread {
    final Map params;

    ParamsPinger(a_2 client, Map map) {
        this.params = map;
    }

    @Override
    public final void run() {
        Uri.Builder uriBuilder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        for (Object key : this.params.keySet()) {
            // Keys and values must be Strings, or the cast throws ClassCastException.
            uriBuilder.appendQueryParameter((String) key, (String) this.params.get(key));
        }
        d_2.a(uriBuilder.build().toString());
    }
}
