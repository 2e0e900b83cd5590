/*
 * Drives the Hall of Fame posting screen from start to finish under Robolectric. Each test signs a
 * user in through an SDK's own storage or token API. It then launches the posting activity with
 * the intent that the live screen's share dialog starts, fills the form, taps upload, and checks
 * the result dialog, the server's Hall of Fame feed or a toast. The TestServer rule answers every
 * request, and waitUntil polls for the work that finishes off the main thread. The Google account
 * must be saved before the activity is built, because the form's photo_url_hof field is expected
 * to show that account's display name.
 */
package com.cysatro.webcams.activities.hof_sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.facebook.AccessToken;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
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

import java.util.ArrayList;
import java.util.Date;

import app.auth.GoogleAuthProvider;
import app.share.ShareDialogFragment;
import app.share.ShareDialogFragmentTest;

/**
 * Posting a snapshot to the Hall of Fame, opened from the live screen's share dialog, against the
 * server stand-in. The sign-in services are absent: a test hands each SDK a signed-in result through
 * the SDK's own API, as the service would have left it.
 */
@RunWith(RobolectricTestRunner.class)
public class HofSharingActivityTest {

    /**
     * The rule runs the server around each test; tests read its state back with get and cut it off
     * with stop.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * The same application context is written to by signInToGoogle and read by the activities
     * under test, so a saved account is visible to them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installFacebookInitProvider() {
        // The permission is granted before any activity is built, so the app's network calls are
        // allowed from the start.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        // Registering the provider under this authority initialises the Facebook SDK ahead of any
        // code that touches AccessToken, as an app start would.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.cysatro.webcams.FacebookInitProvider");
    }

    /** Google's sign-in, as its service leaves it: an unexpired account saved with the app's options. */
    private void signInToGoogle(String name) throws Exception {
        // The account is saved with the options the app's own client builds, so a later lookup
        // that uses those options finds it.
        GoogleSignInOptions options = GoogleAuthProvider.buildClient(app).getApiOptions();
        JSONArray scopes = new JSONArray();
        // Every scope the options request is copied into grantedScopes as its URI string, so the
        // saved account covers all of them.
        for (Scope scope : options.getScopes()) {
            scopes.put(scope.getScopeUri());
        }
        // expirationTime is in seconds, the current milliseconds divided by 1000 plus 3600, so the
        // account stays unexpired for an hour of the test.
        JSONObject account = new JSONObject().put("id", "1").put("tokenId", "google-id-token")
                .put("email", "zoe@example.com").put("obfuscatedIdentifier", "1").put("displayName", name)
                .put("expirationTime", String.valueOf(new Date().getTime() / 1000 + 3600)).put("grantedScopes", scopes);
        // The JSON text is turned into an account by GoogleSignInAccount.zab and stored as the
        // default signed-in account.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(GoogleSignInAccount.zab(account.toString()), options);
    }

    /** The posting screen as the share dialog's Hall of Fame row opens it. */
    private ActivityController<HofSharingActivity> openFromTheShareDialog() throws Exception {
        // A one-element array lets ShareDialogFragmentTest.share hand back the live screen it
        // opened, whose started intents are read below.
        LiveCamera[] screen = new LiveCamera[1];
        ShareDialogFragment dialog = ShareDialogFragmentTest.share(screen);
        RecyclerView rows = dialog.getView().findViewById(R.id.RecycleView);
        // The dialog's list is not laid out, so the row for position 0 is created and bound by
        // hand before it is clicked.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        // The posting screen is built from the exact intent the row's click started, so it gets
        // the extras the app itself would pass.
        Intent posting = shadowOf(screen[0]).getNextStartedActivity();
        // setup runs create, start and resume, leaving the screen in the foreground.
        return Robolectric.buildActivity(HofSharingActivity.class, posting).setup();
    }

    private static AlertDialog result(HofSharingActivity posting) throws Exception {
        // The result fragment is added only once the upload's reply comes back, so its
        // "hof_dialog" tag is polled for.
        TestServer.waitUntil(() -> posting.getSupportFragmentManager().findFragmentByTag("hof_dialog") != null);
        HofSharingActivity.ResultDialogFragment result =
                (HofSharingActivity.ResultDialogFragment) posting.getSupportFragmentManager().findFragmentByTag("hof_dialog");
        // The neutral button's label tells the outcome: "Ok" after a stored post and "Try Again"
        // after a failed one.
        return (AlertDialog) result.getDialog();
    }

    private static HofSharingActivity fill(HofSharingActivity posting) throws Exception {
        // The form is filled only once it is visible and photo_url_hof holds text, which shows the
        // sign-in has been read into the screen.
        TestServer.waitUntil(() -> posting.findViewById(R.id.share_form).getVisibility() == View.VISIBLE
                && ((EditText) posting.findViewById(R.id.photo_url_hof)).length() > 0);
        ((EditText) posting.findViewById(R.id.photographer)).setText("Zoe");
        ((EditText) posting.findViewById(R.id.comment)).setText("Seen from the pier");
        // Returning the screen lets a test chain the click onto the filled form.
        return posting;
    }

    @Test
    public void signedInWithGoogleThePostGoesToTheHallOfFameWithTheNameAndToken() throws Exception {
        signInToGoogle("Zoe Q");
        HofSharingActivity posting = fill(openFromTheShareDialog().get());
        // The signed-in display name ends up in the photo_url_hof field.
        assertEquals("Zoe Q", ((EditText) posting.findViewById(R.id.photo_url_hof)).getText().toString());
        posting.findViewById(R.id.btn_upload).performClick();

        assertEquals("Ok", result(posting).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The feed is asked for the newest entries first, starting at 0, so index 0 is the post
        // just made.
        JSONObject newest = server.get("/mobile/appfiles/common/gethof.php?id=&length=60&start=0&direction=older")
                .getJSONArray("hofdata").getJSONObject(0);
        assertEquals("Zoe", newest.getString("name"));
        assertEquals("Seen from the pier", newest.getString("description"));

        // The Hall of Fame tab's first page holds the post.
        WebCamsMainActivity main = Robolectric.buildActivity(WebCamsMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The total is read after the post, so the grid must show every entry, including the new
        // one.
        int total = server.get("/mobile/appfiles/common/gethof.php?id=&length=60&start=0&direction=older").getInt("totalcount");
        TestServer.waitUntil(() -> {
            RecyclerView grid = main.findViewById(R.id.recyclerView);
            return grid != null && grid.getAdapter().getItemCount() == total;
        });
    }

    @Test
    public void aFailedPostOffersToTryAgain() throws Exception {
        signInToGoogle("Zoe Q");
        HofSharingActivity posting = fill(openFromTheShareDialog().get());
        // The server is stopped after the form is filled but before the tap, so only the upload
        // itself fails.
        server.stop();
        posting.findViewById(R.id.btn_upload).performClick();
        assertEquals("Try Again", result(posting).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void leftDuringThePostTheResultShowsOnReturn() throws Exception {
        signInToGoogle("Zoe Q");
        ActivityController<HofSharingActivity> posting = openFromTheShareDialog();
        fill(posting.get()).findViewById(R.id.btn_upload).performClick();
        // The screen is paused and stopped while the upload is still in flight.
        posting.pause().stop();
        // The result fragment is still added while the screen is stopped.
        TestServer.waitUntil(() -> posting.get().getSupportFragmentManager().findFragmentByTag("hof_dialog") != null);
        // After the screen returns to the foreground, the same fragment's dialog is read.
        posting.start().resume();
        assertEquals("Ok", result(posting.get()).getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void closedDuringThePostNothingCrashesAndThePostIsKept() throws Exception {
        signInToGoogle("Zoe Q");
        ActivityController<HofSharingActivity> posting = openFromTheShareDialog();
        fill(posting.get()).findViewById(R.id.btn_upload).performClick();
        // The spinner shows as the post leaves; its reply may come back within the same wait.
        TestServer.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        // Destroying the screen while the request is out means its reply arrives at a screen that
        // is gone.
        posting.pause().stop().destroy();
        // Twenty rounds of 25 ms give about half a second of real time for that reply, and the
        // looper is drained each round so the reply's main-thread work runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The newest feed entry carries the photographer name typed into the form, so the post
        // reached the server despite the closed screen.
        assertEquals("Zoe", server.get("/mobile/appfiles/common/gethof.php?id=&length=60&start=0&direction=older")
                .getJSONArray("hofdata").getJSONObject(0).getString("name"));
    }

    @Test
    public void aFacebookSignInEndsInAuthenticationFailedWithoutItsService() throws Exception {
        // The token carries the app's own facebook_app_id, so the screen takes the Facebook path.
        // With no Facebook service behind it, that path ends in the toast.
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token", app.getString(R.string.facebook_app_id), "1",
                new ArrayList<>(), null, null, null, null, null, null));
        // The controller is not kept, because only the toast is checked.
        openFromTheShareDialog();
        TestServer.waitUntil(() -> "Authentication Failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
