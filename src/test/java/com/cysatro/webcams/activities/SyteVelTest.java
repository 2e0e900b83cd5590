/*
 * Opens SyteVel, waits for results from the TestServer rule, types into searchText and taps the
 * first result. Titles are read by asking the adapter for each row view directly, so no layout
 * pass is needed. The second test follows the history: a camera opened from search is listed under
 * the emptyFavs header when the screen returns to the front, and the snackbar action clears it. A
 * fresh instance then shows the plain results without the header or the snackbar.
 */
package com.cysatro.webcams.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.live_camera.LiveCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The search screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyteVelTest {

    @Rule
    public TestServer server = new TestServer();

    private static ActivityController<SyteVel> open() throws Exception {
        ActivityController<SyteVel> controller = Robolectric.buildActivity(SyteVel.class,
                new Intent(RuntimeEnvironment.getApplication(), SyteVel.class)).setup();
        ListView list = controller.get().findViewById(R.id.searchResultsList);
        // The list fills asynchronously; open returns only once at least one row exists.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return controller;
    }

    private static List<String> titles(SyteVel screen) {
        ListView list = screen.findViewById(R.id.searchResultsList);
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView inflates a new row for each position, so the titles
            // come from the adapter data even for rows not on screen.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.titleView)).getText().toString());
        }
        return titles;
    }

    private static Intent searchAndTap(SyteVel screen, String term, List<String> expected) throws Exception {
        ((EditText) screen.findViewById(R.id.searchText)).setText(term);
        // Advances the main looper's clock by 300 ms so work posted with a delay after the text
        // change runs before the results are polled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestServer.waitUntil(() -> expected.equals(titles(screen)));
        ListView list = screen.findViewById(R.id.searchResultsList);
        // The tap goes to a row built by getView, not through the ListView's item click, and the
        // started intent is read from the shadow activity.
        list.getAdapter().getView(0, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void typingFiltersTheServersCamerasAndATapOpensOne() throws Exception {
        SyteVel screen = open().get();
        // The lower-case term "harbor" must match "Old Harbor", so the filtering ignores case.
        Intent started = searchAndTap(screen, "harbor", List.of("Old Harbor"));
        assertEquals(LiveCamera.class.getName(), started.getComponent().getClassName());
        assertEquals("Old Harbor", started.getStringExtra("CameraName"));
    }

    @Test
    public void anOpenedCameraIsRecentOnReturnAndClearHistoryForgetsIt() throws Exception {
        ActivityController<SyteVel> controller = open();
        searchAndTap(controller.get(), "harbor", List.of("Old Harbor"));
        // The whole pause, stop, restart, start and resume cycle mimics coming back to the screen,
        // which must reload the recent list.
        controller.pause().stop().restart().start().resume();
        View recentHeader = controller.get().findViewById(R.id.emptyFavs);
        TestServer.waitUntil(() -> recentHeader.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Old Harbor"), titles(controller.get()));

        View window = controller.get().getWindow().getDecorView();
        // The snackbar action that clears the history is looked up from the decor view, since the
        // snackbar has no view of its own in the layout.
        window.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestServer.waitUntil(() -> recentHeader.getVisibility() == View.GONE);
        // Destroyed so that the next open() builds a new instance that keeps nothing from this
        // one.
        controller.pause().stop().destroy();

        SyteVel next = open().get();
        // A fresh instance must reach six results, the full list with no history added.
        TestServer.waitUntil(() -> titles(next).size() == 6);
        // Half a second more for a history that would still be on its way.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // After that wait the header must stay hidden and no snackbar action may exist, so a
        // cleared history is not brought back.
        assertEquals(View.GONE, next.findViewById(R.id.emptyFavs).getVisibility());
        assertNull(next.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action));
    }
}
