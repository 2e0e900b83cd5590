/*
 * Boots the application under Robolectric and checks that its class and both dependency graphs are
 * set up before any activity runs. It then resolves the launcher activity from the manifest
 * instead of naming it, so a change of launcher entry shows up here. The second test reads the
 * action bar's menu and drives search and likes, checking the activity each one starts.
 */
package com.cysatro.webcams.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.cysatro.webcams.R;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.application.Webcams;

import app.di.ComponentManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebCamsMainActivityTest {

    @Test
    public void launcherIntentResumesMainActivityAfterApplicationStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(Webcams.class, app.getClass());
        // Webcams.osVersion being non-null is taken as proof that the application's onCreate ran.
        assertNotNull("Webcams.onCreate ran", Webcams.osVersion);
        assertNotNull("the app graph is built", ComponentManagerImpl.getInstance().getComponent());
        // Both graphs, from ComponentManagerImpl and from ComponentProviderImpl, must be built
        // before an activity is created.
        assertNotNull("the older graph is built", ComponentProviderImpl.getInstance().getAppComponent());

        // getLaunchIntentForPackage resolves the launcher entry from the manifest; the class is
        // then loaded by name and narrowed to Activity so buildActivity accepts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // try-with-resources closes the controller after the checks, which tears the activity
        // down.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
            AppCompatActivity activity = (AppCompatActivity) controller.get();
            assertEquals(WebCamsMainActivity.class, activity.getClass());
            assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        }
    }

    @Test
    public void theOptionsMenuOpensSearchAndTheLikedList() {
        try (ActivityController<WebCamsMainActivity> controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup()) {
            WebCamsMainActivity activity = controller.get();
            // Idling drains pending main-thread work so that the action bar menu is populated.
            shadowOf(Looper.getMainLooper()).idle();
            // The action bar's own menu, as the user sees it.
            Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();

            // getNextStartedActivity consumes each intent, so every check sees only the activity
            // started by the action just before it.
            menu.performIdentifierAction(R.id.search, 0);
            assertEquals(SyteVel.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            menu.performIdentifierAction(R.id.likes, 0);
            assertEquals(LikesList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
