/*
 * Exercises the live screen's share action: share opens c101's LiveCamera, waits for its name,
 * gives the player view a surface, clicks the share menu item and returns the dialog found under
 * the "share" tag. Rows are read with TestServer.texts and tapped by binding a fresh holder at the
 * wanted row, so no layout pass is needed. Partner apps are made present with install, and
 * outcomes are read from toasts, dialogs and the activity the screen starts, the screen coming
 * back through a one-element array. Each test relies on the TestServer rule and on the permission
 * and provider that the @Before sets up before any screen starts.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.common.network.ServerSetting;
import com.cysatro.sharepartners.SharePartnerFactory;
import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.hof_sharing.HofSharingActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.camera2.CameraItem;
import app.camera2.Tier;

/** The live screen's share action: the share dialog and its rows, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    /**
     * Starts the server and resets the app graphs and FileProvider roots before every test here.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The host installs the manifest's providers and grants its install-time permissions only when
     * asked: the Facebook SDK's initialising provider, and the internet.
     */
    @Before
    public void installFacebookInitProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // Registers the provider under this authority so that lookups by it resolve during the
        // test.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.cysatro.webcams.FacebookInitProvider");
    }

    /** Opens c101's live screen, shares it, and returns the share dialog once it shows. */
    public static ShareDialogFragment share(LiveCamera[] screenOut) throws Exception {
        CameraItem camera = new CameraItem();
        camera.setCameraId("c101");
        camera.setTitle("Bayfront Beach");
        // FEATURED tier, where the live-camera tests use FREE.
        camera.setTier(Tier.FEATURED);
        LiveCamera screen = Robolectric.buildActivity(LiveCamera.class,
                LiveCamera.createIntent(RuntimeEnvironment.getApplication(), camera, "Network")).setup().get();
        // The array is an out parameter: callers need the screen to read its started activities,
        // while the return value is the dialog.
        screenOut[0] = screen;
        PlayerView player = screen.findViewById(R.id.playerView);
        // A non-empty cameraName is taken as the sign that the camera details have arrived.
        TestServer.waitUntil(() -> player != null && ((TextView) screen.findViewById(R.id.cameraName)).length() > 0);
        // The host draws no surface; the view is handed one, from which it gives its frame.
        ((TextureView) player.getVideoSurfaceView()).setSurfaceTexture(new SurfaceTexture(0));
        // Clicks the share item of the options menu through the shadow, as a user tap would.
        shadowOf(screen).clickMenuItem(R.id.share);
        // The dialog is added asynchronously, so first its presence under the tag and then its
        // view are polled for.
        TestServer.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("share") != null);
        ShareDialogFragment dialog = (ShareDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("share");
        TestServer.waitUntil(() -> dialog.getView() != null);
        return dialog;
    }

    private static RecyclerView rows(ShareDialogFragment dialog) {
        return dialog.getView().findViewById(R.id.RecycleView);
    }

    /**
     * Finds the row by its shown name, binds a newly created holder of view type 0 at that
     * position and clicks it, so the list need not be laid out on screen.
     */
    private static void tap(ShareDialogFragment dialog, String name) {
        RecyclerView rows = rows(dialog);
        List<String> names = TestServer.texts(rows, R.id.viewName);
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, names.indexOf(name));
        holder.itemView.performClick();
    }

    /**
     * Registers a package with only its name set, so the share code finds that app installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareOpensTheDialogWithItsRowsAndAMissingAppSaysSo() throws Exception {
        LiveCamera[] screen = new LiveCamera[1];
        ShareDialogFragment dialog = share(screen);
        // The list is compared in order, with the Hall of Fame row first.
        List<String> expected = new ArrayList<>(List.of("Hall of Fame", "Facebook", "Pinterest", "Tumblr", "Reddit"));
        assertEquals(expected, TestServer.texts(rows(dialog), R.id.viewName));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.ShareOtherApp).getVisibility());

        // No partner package is installed in this test, so tapping a partner row must only raise
        // the "Not Installed" toast.
        tap(dialog, "Pinterest");
        assertEquals("Pinterest Not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstalledPartnerGetsTheCamerasPageAndFacebookOpensItsShareDialog() throws Exception {
        // Both packages are installed before share; the partner row must send ACTION_SEND aimed at
        // the partner's package, with text that contains the camera's /live/c101 page.
        install("com.reddit.frontpage");
        install("com.facebook.katana");
        LiveCamera[] screen = new LiveCamera[1];
        tap(share(screen), "Reddit");
        Intent sent = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.reddit.frontpage", sent.getPackage());
        // The text is also the assertion message, so a failure shows what was sent.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("/live/c101"));

        // share runs again for a new screen and dialog; the Facebook row must start the SDK's
        // FacebookActivity.
        tap(share(screen), "Facebook");
        Intent facebook = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
    }

    @Test
    public void otherAppsGetTheSavedImageThroughTheFileProvider() throws Exception {
        LiveCamera[] screen = new LiveCamera[1];
        share(screen).getView().findViewById(R.id.ShareOtherApp).performClick();
        // Saving the image is asynchronous, so the test waits for any started activity before
        // reading it.
        TestServer.waitUntil(() -> shadowOf(screen[0]).peekNextStartedActivity() != null);
        Intent sent = shadowOf(screen[0]).getNextStartedActivity();
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // EXTRA_STREAM must be a content URI that the app's own resolver can open, which relies on
        // the FileProvider roots resolved for this test.
        assertEquals("content", image.getScheme());
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image));
    }

    @Test
    public void anImageThatCannotBeFetchedClosesTheProgressDialog() throws Exception {
        ShareDialogFragment dialog = share(new LiveCamera[1]);
        // Stopping the server before the click makes the image fetch fail; the latest dialog must
        // be a ProgressDialog that has been dismissed.
        server.stop();
        dialog.getView().findViewById(R.id.ShareOtherApp).performClick();
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOtherAppsPartnerSharesTheImageAlsoWithoutAMessage() throws Exception {
        // Calls the partner factory directly from a plain Activity with a null message, after
        // granting storage write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The image URL is built from the base the rule put in the server setting property.
        String image = System.getProperty(ServerSetting.PROPERTY) + "/media/buy_all.jpg";
        new SharePartnerFactory().createSharePartner(SharePartnerFactory.SharePartners.OTHER, image, null).share(activity);
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theHallOfFameRowOpensThePostingScreenWithTheSnapshot() throws Exception {
        LiveCamera[] screen = new LiveCamera[1];
        tap(share(screen), "Hall of Fame");
        // The posting screen's extras must carry a snapshot URL under /swf/hof_images/snapshots/
        // and the camera's id, name and time zone.
        Intent posting = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(HofSharingActivity.class.getName(), posting.getComponent().getClassName());
        assertTrue(posting.getStringExtra("url_key"), posting.getStringExtra("url_key").contains("/swf/hof_images/snapshots/"));
        assertEquals("c101", posting.getStringExtra("camera_id_key"));
        assertEquals("Bayfront Beach", posting.getStringExtra("camera_name_key"));
        assertEquals("America/New_York", posting.getStringExtra("timezone_name_key"));
    }
}
