/*
 * Sets up process-wide state when the app starts. MultiDex is installed while the base context is
 * attached. onCreate then records the OS release and device model in static fields and builds the
 * dependency components from the application context. The static fields, including the key
 * strings, are public and non-final. Reassigning any of them changes the value for every reader in
 * the process.
 */
package com.cysatro.webcams.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cysatro.webcams.objects.CameraObject;

import java.util.ArrayList;
import java.util.List;

import androidx.multidex.MultiDex;

import app.di.ComponentManagerImpl;

public class Webcams extends Application {

    //device info
    public static String osVersion;
    public static String deviceModel;

    public static int pendingCount;

    //default sort
    public static int defaultSort = 1;

    //the store's (premium) cameras, as the camera list last loaded them
    public static List<CameraObject> webStoreCameras = new ArrayList<>();

    //keys
    public static String camIdColumn = "cam_id";
    public static String camIdKey = "CamId";
    public static String cameraNameKey = "CameraName";
    public static String titleKey = "title";
    public static String locationKey = "location";
    public static String latitudeKey = "latitude";
    public static String longitudeKey = "longitude";
    public static String cityKey = "city";
    public static String countryKey = "country";
    public static String stateKey = "state";
    public static String thumbKey = "cam_thumb";
    public static String thumbnailKey512 = "cam_thumb_512";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext, so the secondary dex files are loaded before
        // onCreate or any class outside the main dex is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;

        // ComponentManagerImpl is built before ComponentProviderImpl is initialised, and both
        // receive the application context rather than this Application instance.
        ComponentManagerImpl.getInstance().buildComponent(getApplicationContext());
        ComponentProviderImpl.getInstance().initAppComponent(getApplicationContext());
    }

}
