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
        Map map = this.params;
        android.net.Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        // Keys and values must be Strings or the cast throws on this thread. Uri.Builder
        // percent-encodes each one.
        for (Object str : map.keySet()) {
            buildUpon.appendQueryParameter((String) str, (String) map.get(str));
        }
        d_2.a(buildUpon.build().toString());
    }
}
