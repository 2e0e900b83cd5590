/*
 * Starts the WebcamsServer on the port in the webcams.port property, or on a free port when it is
 * unset, publishes its address in the server setting property, then builds the app's launcher
 * activity under Robolectric and prints the visible texts on its screen. The launcher class is
 * taken from the package manager's launch intent, so the run follows whichever activity the
 * manifest marks as launcher. Printing walks the decor view tree depth first, indenting each
 * level, and the server is stopped in a finally block whatever happens.
 */
package com.cysatro.webcams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysatro.common.network.ServerSetting;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.WebcamsServer;

/**
 * The program's start here (README): runs the server stand-in, points the app's hosts at it,
 * launches the launcher activity under Robolectric and prints what its screen shows.
 * Run with: mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        HttpServer server = WebcamsServer.start(Integer.getInteger("webcams.port", 0));
        // Set before the activity is built, so the app's hosts already point at this server when
        // it starts.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        System.out.println("server stand-in at " + System.getProperty(ServerSetting.PROPERTY));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // try-with-resources closes the controller, taking the activity down, before the
            // server stops.
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
                // Lets the background loads come back and their results reach the screen.
                for (int i = 0; i < 30; i++) {
                    // Thirty rounds of idling and 100 ms sleeps give about three seconds; the
                    // count is fixed and waits on no condition.
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(100);
                }
                System.out.println("== " + launcher.getName());
                print(controller.get().getWindow().getDecorView(), "");
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Skips views that are not VISIBLE together with all their children; a TabLayout prints one
     * "[tab]" line per tab instead of its inner views, a TextView with text prints it, and groups
     * recurse two spaces deeper.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println(indent + "[tab] " + tabs.getTabAt(i).getText());
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
