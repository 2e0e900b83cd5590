/*
 * Answers connectivity questions for an Android app. The instance methods ask the system
 * ConnectivityManager, through the held Context, whether a network is active or metered.
 * testConnection makes a real HTTP request wrapped in an RxJava Single that yields true or false.
 * checkInternet runs that probe on the io scheduler with a context-free instance and hands the
 * result to a listener. getUserAgent builds a header string from a fixed app label, the build name
 * field and the platform's http.agent property.
 */
package com.cysatro.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class NetworkUtil {

    private final Context context;
    /**
     * Appended after the slash in getUserAgent; it is static, so every instance shares the same
     * value.
     */
    private static String buildConfigName = "2.0.16 Beta 1";

    private NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Only public way to get an instance; the context is kept for the object's lifetime and is
     * read by the two device checks.
     */
    public static NetworkUtil createNetworkUtil(Context context) {
        return new NetworkUtil(context);
    }

    public interface IsOnlineListener {
        void onComplete(boolean hasInternet);
    }

    /**
     * Probes the internet with testConnection on an io thread and calls back there, not on the
     * caller's thread.
     */
    public static void checkInternet(IsOnlineListener listener) {
        // A null context is enough here because testConnection never reads the context field.
        new NetworkUtil(null).testConnection().subscribeOn(Schedulers.io()).subscribe(listener::onComplete);
    }

    public static String getUserAgent() {
        String builtInAgent = System.getProperty("http.agent");
        return "ECTV 2" + "/" + buildConfigName
                + " - "
                + "Android"
                + " "
                + builtInAgent;
    }

    public boolean isDeviceInternetConnected() {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and having no active network
        // gives false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public boolean isDeviceOnCellular() {
        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Relies on the platform's metered flag, so a metered Wi-Fi network also reports true.
        return connManager.isActiveNetworkMetered();
    }

    public Single<Boolean> testConnection() {
         return Single.fromCallable(() -> {
            // Every connection failure becomes false, so the Single succeeds with a value instead
            // of signalling an error.
            try {
                URL url = new URL("http://www.google.com");
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // Getting the input stream forces the request and the response headers; the body
                // is closed without being read.
                InputStream in = urlConnection.getInputStream();
                in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        });
    }
}
