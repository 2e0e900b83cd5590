/*
 * Drives the live camera screen under Robolectric against the local WebcamsServer that the
 * TestServer rule starts for each test, and checks what the player, overlay, still image, snapshot
 * upload and cast session show. Each test builds a LiveCamera activity through start, then polls
 * with playUntil or TestServer.waitUntil until the background loads have reached the views. What
 * is shown is compared with the camera record that details fetches from the same server, so no
 * expected URL is written into the test. Player state is read from the PlayerView's player, and
 * the fragment is looked up in liveCameraContainer.
 */
package app.hof.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.camera2.CameraItem;
import app.camera2.Tier;
import io.reactivex.plugins.RxJavaPlugins;

/** The live camera's player against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraFragmentTest {

    /**
     * Runs before each test body, so every activity below is built against a running server and
     * freshly built app graphs.
     */
    @Rule
    public TestServer server = new TestServer();

    /** The host's Play services, which casting needs: present. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Builds the activity from LiveCamera's own createIntent for a FREE-tier camera and runs it
     * through setup (create, start, resume, visible); the loads it starts may still be in flight
     * when it returns.
     */
    private LiveCamera start(String id, String title) {
        CameraItem camera = new CameraItem();
        camera.setCameraId(id);
        camera.setTitle(title);
        camera.setTier(Tier.FREE);
        return Robolectric.buildActivity(LiveCamera.class,
                LiveCamera.createIntent(RuntimeEnvironment.getApplication(), camera, "Network")).setup().get();
    }

    /** The camera's record on the server. */
    private JSONObject details(String id) throws Exception {
        // Reads Camera.Cam[0] from camDetails, the same reply the screen loads, so the assertions
        // follow whatever the server serves.
        return server.get("/mobile/appfiles/livecams/camDetails.php?id=" + id)
                .getJSONObject("Camera").getJSONArray("Cam").getJSONObject(0);
    }

    /** As TestServer.waitUntil, with the clock moving: the player's own thread runs by it. */
    private static void playUntil(BooleanSupplier condition) throws InterruptedException {
        // Each poll advances the main looper's clock by 25 ms before testing the condition; the
        // poll limit and the failure on timeout come from waitUntil.
        TestServer.waitUntil(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Null until the screen has attached a player to the view, which is why ready checks it before
     * asking for its state.
     */
    private static Player player(LiveCamera screen) {
        return ((PlayerView) screen.findViewById(R.id.playerView)).getPlayer();
    }

    /**
     * Ready needs all three: a player, STATE_READY, and the loading spinner gone, so the test also
     * waits for the screen's own reaction to the ready state.
     */
    private static boolean ready(LiveCamera screen) {
        return player(screen) != null && player(screen).getPlaybackState() == Player.STATE_READY
                && screen.findViewById(R.id.loadingProgress).getVisibility() == View.GONE;
    }

    /**
     * The URI of the item the player holds, as a string so it compares directly with the server's
     * path.
     */
    private static String playing(LiveCamera screen) {
        return player(screen).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * The cast throws ClassCastException if some other fragment occupies liveCameraContainer.
     */
    private static LiveCameraFragment fragment(LiveCamera screen) {
        return (LiveCameraFragment) screen.getSupportFragmentManager().findFragmentById(R.id.liveCameraContainer);
    }

    @Test
    public void aStreamingCameraPlaysItsLiveStreamAndShowsTheOverlay() throws Exception {
        LiveCamera screen = start("c101", "Bayfront Beach");
        playUntil(() -> ready(screen));

        // c101's record must carry LiveStreamPath; the player must hold exactly that URI and the
        // specialIcon overlay must be shown.
        assertEquals(details("c101").getString("LiveStreamPath"), playing(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.specialIcon).getVisibility());
    }

    @Test
    public void anOfflineCameraPlaysTheBackupClipWithTheServersOfflineMessage() throws Exception {
        // The main screen loads the product list, which holds the offline message.
        ActivityController<WebCamsMainActivity> main = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        // The adapter being set is taken as the sign that the product list has arrived before the
        // live screen is opened.
        TestServer.waitUntil(() -> ((RecyclerView) main.get().findViewById(R.id.list_recycler)).getAdapter() != null);

        LiveCamera screen = start("c103", "Mountain Lodge");
        ViewGroup frame = screen.findViewById(R.id.overlayContainer);
        // The offline message is expected as the last child of the overlay frame, so the wait
        // polls until that child is a TextView.
        TestServer.waitUntil(() -> frame.getChildAt(frame.getChildCount() - 1) instanceof TextView);
        // The expected text is the offlinecamzero field of the same product list the app read.
        String message = server.get("/mobile/appfiles/livecams/getProductList.v2.php").getString("offlinecamzero");
        assertEquals(message, ((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString());

        // Playback is awaited only after the message shows, and must be the record's BackupClip
        // rather than a live stream.
        playUntil(() -> ready(screen));
        assertEquals(details("c103").getString("BackupClip"), playing(screen));
    }

    @Test
    public void aMegapixelCameraShowsItsStillImage() throws Exception {
        LiveCamera screen = start("c102", "Old Harbor");
        ImageView image = screen.findViewById(R.id.thumbnailImage);
        // c102 is expected to show a still image: the wait needs both a visible thumbnail and a
        // loaded drawable, and after it neither the player nor the spinner may be shown.
        TestServer.waitUntil(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);

        assertEquals(View.GONE, screen.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingProgress).getVisibility());
    }

    @Test
    public void aSnapshotPostedToTheServerComesBackAsAPathAndOneThatCannotBeClosesItsDialog() throws Exception {
        LiveCamera screen = start("c101", "Bayfront Beach");
        playUntil(() -> ready(screen));
        // The host draws no surface; the view is handed one, from which it gives its frame.
        TextureView surface = (TextureView) ((PlayerView) screen.findViewById(R.id.playerView)).getVideoSurfaceView();
        surface.setSurfaceTexture(new SurfaceTexture(0));

        List<String> paths = new ArrayList<>();
        LiveCameraFragment fragment = fragment(screen);
        // Every path the fragment reports through its listener is collected; the first capture
        // must report exactly one.
        fragment.setListener(paths::add);
        fragment.captureSnapshot();
        TestServer.waitUntil(() -> !paths.isEmpty());

        // The reported path is fetched as a URL and decoded; the stored image must match the
        // surface view's width and height, so the upload keeps the frame's size.
        try (InputStream in = new URL(paths.get(0)).openStream()) {
            byte[] jpeg = in.readAllBytes();
            Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(surface.getWidth(), stored.getWidth());
            assertEquals(surface.getHeight(), stored.getHeight());
        }

        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of the default, and the list
        // must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // With the server stopped the second capture cannot upload; the test waits for the
            // latest dialog to close, then requires no stray errors and still only the first path.
            server.stop();
            fragment.captureSnapshot();
            TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(new ArrayList<>(), crashes);
            assertEquals(1, paths.size());
        } finally {
            // Setting null restores RxJava's default error handling, so the handler does not leak
            // into later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    @Config(shadows = ShadowPlayServices.class)
    public void aCastSessionPlaysTheStreamWithItsTitleAndItsEndReturnsToLocalPlay() throws Exception {
        LiveCamera screen = start("c101", "Bayfront Beach");
        playUntil(() -> ready(screen));

        // Starting a session should make the screen hand the stream to the remote media client,
        // which the wait polls for.
        SessionManager sessions = CastContext.getSharedInstance(screen).getSessionManager();
        sessions.startSessionForTest();
        TestServer.waitUntil(() -> sessions.getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null);
        MediaInfo cast = sessions.getCurrentCastSession().getRemoteMediaClient().getMediaInfo();
        // The cast item must carry the record's live stream path, the title passed to start and at
        // least one image, and the local player view must be hidden meanwhile.
        assertEquals(details("c101").getString("LiveStreamPath"), cast.getContentId());
        assertEquals("Bayfront Beach", cast.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertFalse(cast.getMetadata().getImages().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.playerView).getVisibility());

        // Ending the session, with true asking to stop the remote media too, must bring local
        // playback back to ready with the player view visible again.
        sessions.endCurrentSession(true);
        playUntil(() -> ready(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerView).getVisibility());
    }
}
