/*
 * Opens the live camera screen from an intent built by LiveCamera.createIntent and checks it
 * against the test server. The checks cover the camera's name, place and local clock, its Hall of
 * Fame grid and paging, the favourite toggle stored through DBManager, the menu's target screens
 * and the error shown for an unknown id. The open helper waits until either the camera name or the
 * error text appears, so every test starts after the first load has finished either way.
 */
package com.cysatro.webcams.activities.live_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.CameraDetails;
import com.cysatro.webcams.activities.Map;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineActivity;
import com.cysatro.webcams.database.DBManager;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A camera's live screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The camera object carries only an id, a title and a tier; the name and location asserted
     * later come from the server's reply.
     */
    private LiveCamera open(String camId, CameraType tier) throws Exception {
        CameraObject camera = new CameraObject();
        camera.setCamId(camId);
        camera.setTitle(camId);
        camera.setType(tier);
        Intent intent = LiveCamera.createIntent(RuntimeEnvironment.getApplication(), camera, "Test");
        ActivityController<LiveCamera> controller = Robolectric.buildActivity(LiveCamera.class, intent).setup();
        LiveCamera screen = controller.get();
        // Either a filled camera name or a visible error text ends the wait, so unknown ids return
        // here too.
        TestServer.waitUntil(() -> text(screen, R.id.cameraName).length() > 0
                || screen.findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(LiveCamera screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCameraItsLocalTimeAndItsHallOfFame() throws Exception {
        // Two of the stand-in's Hall of Fame images are of this camera; 60 more make a second page.
        for (int i = 0; i < 60; i++) {
            // Each request adds one Hall of Fame image for c101. The existing two plus these 60
            // make 62, which fills a first page of 60 and leaves 2 for the second.
            server.get("/swf/cam_player/post_image_popup.php?hofid=c101&image=snapshot.jpg");
        }
        LiveCamera screen = open("c101", CameraType.FEATURED);
        assertEquals("Bayfront Beach", text(screen, R.id.cameraName));
        assertEquals("Miami, FL", text(screen, R.id.cameraLocation));
        // The pattern follows the screen's own 12- or 24-hour choice, and the zone is the camera's
        // zone, so the strings compare directly.
        SimpleDateFormat format = new SimpleDateFormat(screen.uses12HourClock() ? "h:mm a" : "HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String now = format.format(new Date());
        String shown = text(screen, R.id.cameraTime);
        // The previous minute is accepted too, in case the minute turned over between the screen's
        // render and this check. For example, a screen drawn at 9:59:59 shows 9:59 while the test
        // formats 10:00.
        assertTrue(shown, shown.equals(now) || shown.equals(format.format(new Date(System.currentTimeMillis() - 60000))));

        // The clock is refreshed every 10 s while the screen is shown.
        ((TextView) screen.findViewById(R.id.cameraTime)).setText("");
        // idleFor moves the main looper's clock 10 s ahead, so the scheduled refresh runs and
        // refills the text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(text(screen, R.id.cameraTime).isEmpty());

        RecyclerView grid = screen.findViewById(R.id.hofGrid);
        // A count of 60 marks a full first page.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 60);
        // Scrolling to position 59, the last item of that page, makes the grid ask for the next
        // page.
        grid.scrollToPosition(59);
        // The count reaches 62 once the next page's 2 items are appended.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 62);
        // The first cell is created and bound by hand, because the grid's laid-out cells are not
        // looked up.
        RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.image).performClick();
        Intent timeline = shadowOf(screen).getNextStartedActivity();
        assertEquals(HofTimelineActivity.class.getName(), timeline.getComponent().getClassName());
        // The timeline is told that it was opened from the live screen.
        assertEquals(HofTimelineActivity.SourceType.LIVE, timeline.getSerializableExtra("source_key"));
    }

    @Test
    public void favoriteLikesTheCameraAndLikesItAgainNoMore() throws Exception {
        LiveCamera screen = open("c104", CameraType.PREMIUM);
        // A DBManager over the screen's context reads the same likes that the menu item writes.
        DBManager likes = new DBManager(screen);
        shadowOf(screen).clickMenuItem(R.id.favorite);
        assertEquals(1, likes.getLikes().size());
        assertEquals("c104", likes.getLikes().get(0).getCamId());
        assertEquals(CameraType.PREMIUM, likes.getLikes().get(0).getType());
        // A second tap on the same item removes the like, so the list ends empty rather than
        // holding a duplicate.
        shadowOf(screen).clickMenuItem(R.id.favorite);
        assertTrue(likes.getLikes().isEmpty());
    }

    @Test
    public void mapInfoAndFullscreenReachTheirScreens() throws Exception {
        LiveCamera screen = open("c101", CameraType.FEATURED);
        shadowOf(screen).clickMenuItem(R.id.map);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Map.class.getName(), map.getComponent().getClassName());
        // Latitude and longitude travel as string extras and are compared as text.
        assertEquals("25.79", map.getStringExtra("lat"));
        assertEquals("-80.13", map.getStringExtra("long"));

        shadowOf(screen).clickMenuItem(R.id.info);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraDetails.class.getName(), info.getComponent().getClassName());
        assertEquals("c101", info.getStringExtra("id"));

        shadowOf(screen).clickMenuItem(R.id.fullscreen);
        // Full screen hides both the action bar and the details panel.
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.cameraDetails).getVisibility());
        // Back first leaves full screen instead of finishing the screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cameraDetails).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnknownCameraShowsTheConnectionErrorWithoutACrash() throws Exception {
        // Exceptions that reach the main thread unhandled are collected instead of ending the
        // test, so a crash during the failed load can be asserted on.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            LiveCamera screen = open("nope", CameraType.FREE);
            TestServer.waitUntil(() -> screen.findViewById(R.id.errorText).getVisibility() == View.VISIBLE
                    && text(screen, R.id.errorText).length() > 0);
            String message = text(screen, R.id.errorText);
            // Either message is accepted, since which one shows depends on whether the request
            // fails or the connectivity check fails first.
            assertTrue(message, message.equals("Connection Error") || message.startsWith("No Internet Connection"));
            // Comparing with an empty list prints any collected crashes in the failure message.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            // The previous handler is restored even when an assertion fails, so later tests keep
            // it.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }
}
