/*
 * Checks the liked-cameras list end to end. Each test first likes a camera through LiveCamera's
 * favourite menu item, then opens LikesList and waits for its RecyclerView adapter. The tests read
 * the rows by their cameraName text and check the name's contrast against its row. They open a
 * camera with a tap and remove it with a long press plus confirmation. They also check that the
 * removal survives recreating the activity, and that a camera liked while the list is paused
 * appears on resume. Each helper call builds new activities, so the likes must persist between
 * activity instances within one test.
 */
package com.cysatro.webcams.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The liked cameras against the server stand-in, liked on their live screens. */
@RunWith(RobolectricTestRunner.class)
public class LikesListTest {

    @Rule
    public TestServer server = new TestServer();

    /** Likes the camera on its live screen, then opens the liked list. */
    private static ActivityController<LikesList> likeAndOpen(String camId, String title) throws Exception {
        // The CameraObject carries just an id, a title and a type; LiveCamera.createIntent packs
        // it into the intent that starts the live screen.
        CameraObject camera = new CameraObject();
        camera.setCamId(camId);
        camera.setTitle(title);
        camera.setType(CameraType.FREE);
        LiveCamera live = Robolectric.buildActivity(LiveCamera.class,
                LiveCamera.createIntent(RuntimeEnvironment.getApplication(), camera, "Test")).setup().get();
        // The favourite item is clicked only once the camera name has loaded, so the like is made
        // on a screen whose data has arrived.
        TestServer.waitUntil(() -> ((TextView) live.findViewById(R.id.cameraName)).length() > 0);
        // clickMenuItem sends the favorite id through the activity's options-item handling, as a
        // tap in the menu would.
        shadowOf(live).clickMenuItem(R.id.favorite);

        ActivityController<LikesList> controller = Robolectric.buildActivity(LikesList.class,
                new Intent(RuntimeEnvironment.getApplication(), LikesList.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.likesRecyclerView);
        // The adapter is set asynchronously; returning before it exists would hand callers an
        // empty list.
        TestServer.waitUntil(() -> list.getAdapter() != null);
        return controller;
    }

    @Test
    public void aLikedCameraIsListedByNameInAColourThatShowsOnItsRow() throws Exception {
        LikesList screen = likeAndOpen("c102", "Old Harbor").get();
        RecyclerView list = screen.findViewById(R.id.likesRecyclerView);

        // TestServer.texts collects the cameraName text of each row, so exactly one liked camera,
        // under its title, must be listed.
        assertEquals(List.of("Old Harbor"), TestServer.texts(list, R.id.cameraName));
        // Measuring and laying out in a 1000 by 1000 box makes the RecyclerView create its child
        // views; without this getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.cameraName);
        // Behind the name: the row's own colour, or else the light theme's white.
        int behind = row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : Color.WHITE;
        // Luminance runs from 0 to 1, so a gap above 0.5 demands strong contrast: black text (0)
        // on the white fallback (1) gives a gap of 1 and passes, while two similar mid tones fail.
        assertTrue(Math.abs(Color.luminance(name.getCurrentTextColor()) - Color.luminance(behind)) > 0.5f);
    }

    @Test
    public void aTapOpensTheCameraAndALongPressRemovesItForGood() throws Exception {
        ActivityController<LikesList> controller = likeAndOpen("c101", "Bayfront Beach");
        RecyclerView list = controller.get().findViewById(R.id.likesRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);

        // A tap must start LiveCamera with the camera's name in the "CameraName" extra.
        row.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveCamera.class.getName(), started.getComponent().getClassName());
        assertEquals("Bayfront Beach", started.getStringExtra("CameraName"));

        // The long press only asks; removal happens when the dialog's positive button is pressed,
        // and idling the main looper lets the toast and the empty-text visibility update.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Removed Bayfront Beach", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.emptyLikesText).getVisibility());

        // recreate builds a new activity instance that must reload the likes, so the empty text
        // staying visible shows the removal was stored and not only dropped from the old adapter.
        controller.recreate();
        View empty = controller.get().findViewById(R.id.emptyLikesText);
        TestServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // A camera liked meanwhile is listed on return.
        controller.pause();
        // likeAndOpen builds its own LiveCamera and LikesList while this controller is paused, so
        // the like is recorded outside the screen under test.
        likeAndOpen("c102", "Old Harbor");
        // On resume the screen must reload its likes; the wait needs the list shown and the empty
        // text hidden before the names are read.
        controller.resume();
        RecyclerView shown = controller.get().findViewById(R.id.likesRecyclerView);
        TestServer.waitUntil(() -> shown.getVisibility() == View.VISIBLE && empty.getVisibility() != View.VISIBLE);
        assertEquals(List.of("Old Harbor"), TestServer.texts(shown, R.id.cameraName));
    }
}
