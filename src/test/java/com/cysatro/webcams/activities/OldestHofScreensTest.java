/*
 * Exercises four image screens against the TestServer rule and one server created locally,
 * starting each from the intent extras it reads. HOFSharing is filled through its EditText fields
 * and submitted with the first Button in its window; the outcome is read from the HOFDialog
 * fragment's message and checked against the HOF list. HOFTimeline reads the static
 * HallOfFameFragment.hofImages, so timeline() fills that field before starting it, while
 * HOFViewPager gets its images as a parcelable list extra. Share flows are followed through the
 * next started intent to a content URI whose last segment names a saved file, and the crop flow is
 * checked by the decoded size of its cached output.
 */
package com.cysatro.webcams.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.application.Webcams;
import com.cysatro.webcams.dialogs.PurchasePackagesDialog;
import com.cysatro.webcams.fragments.HallOfFameFragment;
import com.cysatro.webcams.objects.HofImage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import app.resources.PreferenceStore;

/** HOFSharing, HOFTimeline, HOFViewPager and CropHOFImage started from their intents, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OldestHofScreensTest {

    /**
     * The HOF list request; tests read its hofdata array, whose index 0 holds the newest entry,
     * and its totalcount to see what an upload changed.
     */
    private static final String HOF = "/mobile/appfiles/common/gethof.php?id=&length=100";

    @Rule
    public TestServer server = new TestServer();

    /**
     * Depth-first search that returns the first view of the given type in child order, the root
     * included, or null when none matches; it reaches widgets the test has no id for, such as the
     * submit button and the share sheet's list.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof check in the loop condition stops the descent at leaf views, which have
        // no children to walk.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first attached fragment of the type from the support fragment manager, or null,
     * so tests can wait for a dialog fragment to appear or check that it has gone.
     */
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Posts from the form; leave: the user leaves the app while the upload runs. */
    private ActivityController<HOFSharing> share(String cameraId, String image, boolean leave) throws Exception {
        // The camera's fields come from the server's camDetails response and are passed as a
        // String array under "cameraInfo", which is positional, so the order built here must stay
        // as it is.
        JSONObject cam = server.get("/mobile/appfiles/livecams/camDetails.php?id=" + cameraId)
                .getJSONObject("Camera").getJSONArray("Cam").getJSONObject(0);
        // A non-null image replaces the live image path; the error test uses this to point the
        // upload at a file that does not exist.
        String[] cameraInfo = {image == null ? cam.getString("LiveImagePath") : image, cam.getString("hof_label"),
                cam.getString("hofpath"), cam.getString("group"), cam.getString("TimeZoneName"), cam.getString("CamType")};
        ActivityController<HOFSharing> form = Robolectric.buildActivity(HOFSharing.class,
                new Intent(RuntimeEnvironment.getApplication(), HOFSharing.class).putExtra("cameraInfo", cameraInfo)).setup();
        ((EditText) form.get().findViewById(R.id.name)).setText("Ada");
        ((EditText) form.get().findViewById(R.id.location)).setText("Oslo");
        ((EditText) form.get().findViewById(R.id.message)).setText("Boats at noon");
        // The first Button in the decor view is taken as the submit control; another button
        // earlier in the view tree would change what this clicks.
        find(form.get().getWindow().getDecorView(), Button.class).performClick();
        if (leave) {
            // Pausing and stopping right after the click sends the activity to the background
            // while the upload is still running.
            form.pause().stop();
        }
        // The HOFDialog fragment appears when the upload has ended, whether it succeeded or
        // failed, so both outcomes are awaited the same way.
        TestServer.waitUntil(() -> fragment(form.get(), HOFSharing.HOFDialog.class) != null);
        return form;
    }

    private static String resultMessage(ActivityController<HOFSharing> form) {
        // The result text is read from the platform message TextView of the fragment's dialog.
        Dialog dialog = fragment(form.get(), HOFSharing.HOFDialog.class).getDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void hofSharingPostsTheSnapshotToTheHallOfFame() throws Exception {
        ActivityController<HOFSharing> form = share("c102", null, false);

        assertEquals("Image was successfully posted to Hall of Fame", resultMessage(form));
        // The posted entry must come first in the server list, with the typed fields and the label
        // of camera c102.
        JSONObject newest = server.get(HOF).getJSONArray("hofdata").getJSONObject(0);
        assertEquals("Ada", newest.getString("name"));
        assertEquals("Oslo", newest.getString("location"));
        assertEquals("Boats at noon", newest.getString("description"));
        assertEquals("Old Harbor", newest.getString("hof_label_string"));
    }

    @Test
    public void hofSharingWithoutASnapshotShowsTheError() throws Exception {
        // The count taken before the failing upload lets the last check show that nothing was
        // added.
        int before = server.get(HOF).getInt("totalcount");
        ActivityController<HOFSharing> form = share("c102", "no-such-image.jpg", false);

        assertEquals("Uploading Error", resultMessage(form));
        // Once the error is reported, no progress dialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        assertEquals(before, server.get(HOF).getInt("totalcount"));
    }

    @Test
    public void hofSharingLeftDuringTheUploadShowsTheResultOnReturn() throws Exception {
        ActivityController<HOFSharing> form = share("c102", null, true);
        // Bringing the activity back to started and resumed after the upload ended must still show
        // the result; idling runs work queued for the return.
        form.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Image was successfully posted to Hall of Fame", resultMessage(form));
    }

    /** HOFTimeline over the all-camera list, filled as the middle generation's Hall of Fame tab fills it. */
    private ActivityController<HOFTimeline> timeline() throws Exception {
        // HOFTimeline reads this static list rather than an extra, so it is filled from the
        // interactor before the activity starts; blockingGet waits for the whole list.
        HallOfFameFragment.hofImages = ComponentProviderImpl.getInstance().getAppComponent()
                .getAllCameraHofInteractor().getAllHofImages(true).blockingGet().getHofImages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HOFTimeline.class)
                .putExtra("position", 0).putExtra("source", "all");
        ActivityController<HOFTimeline> timeline = Robolectric.buildActivity(HOFTimeline.class, intent).setup();
        RecyclerView list = timeline.get().findViewById(R.id.recyclerView);
        // Waits until the first card is bound, since findViewHolderForAdapterPosition returns null
        // before layout.
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return timeline;
    }

    /**
     * Returns the bound card's view; callers must ask only for positions already laid out, or the
     * null holder throws.
     */
    private static View card(ActivityController<HOFTimeline> timeline, int position) {
        return ((RecyclerView) timeline.get().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for a started activity, unwraps a chooser if one wraps the share, then requires
     * ACTION_SEND and a content URI from the app's provider authority before returning it.
     */
    private static Uri sharedStream(Activity activity) throws Exception {
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cysatro.webcams.provider", uri.getAuthority());
        return uri;
    }

    /**
     * Maps a shared URI to the file expected under the public Pictures directory in the given
     * folder, by the URI's last path segment, so tests can check that bytes were written.
     */
    private static File saved(String folder, Uri uri) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder),
                uri.getLastPathSegment());
    }

    @Test
    public void hofTimelineShowsTheImagesAndSharesOne() throws Exception {
        ActivityController<HOFTimeline> timeline = timeline();
        JSONObject newest = server.get(HOF).getJSONArray("hofdata").getJSONObject(0);
        assertEquals(newest.getString("location"), text(card(timeline, 0), R.id.textViewLocation));
        assertEquals(newest.getString("description"), text(card(timeline, 0), R.id.textViewMessage));

        card(timeline, 0).findViewById(R.id.imageViewShare).performClick();
        // The shared file under SkyVista must be non-empty, so the image was written before it was
        // offered.
        assertTrue(saved("SkyVista", sharedStream(timeline.get())).length() > 0);
    }

    @Test
    public void aFailedPageRequestLeavesTheTimelinePagingOn() throws Exception {
        ActivityController<HOFTimeline> timeline = timeline();
        RecyclerView list = timeline.get().findViewById(R.id.recyclerView);
        // Removing the last image and notifying the adapter leaves one image for paging to fetch
        // again; the count returning to total therefore proves a later page request succeeded.
        int total = HallOfFameFragment.hofImages.size();
        HallOfFameFragment.hofImages.remove(total - 1);
        list.getAdapter().notifyDataSetChanged();
        // The next page request meets a server error.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> exchange.sendResponseHeaders(500, -1));
        failing.start();
        // The current base URL is saved so it can be restored; setting the property to the failing
        // server sends the next page request there.
        String own = System.getProperty(ServerSetting.PROPERTY);
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
        list.scrollBy(0, 10000);
        View loader = timeline.get().findViewById(R.id.progressBarLoader);
        // The loader turning GONE marks that the failed request has ended.
        TestServer.waitUntil(() -> loader.getVisibility() == View.GONE);
        failing.stop(0);

        // The original base URL is restored before scrolling away and back; the second scroll to
        // the end asks for the page again, which a timeline that stopped paging after the failure
        // would never do.
        System.setProperty(ServerSetting.PROPERTY, own);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == total);
    }

    @Test
    public void aLockedCameraInTheTimelineLeadsToThePurchaseDialogWhichEndsUnpaid() throws Exception {
        // The main screen loads the program's camera list, which tells the locked cameras.
        Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        // The timeline is opened only once Webcams.webStoreCameras, filled by the main screen's
        // load, is non-empty, because the locked-camera case depends on that list.
        TestServer.waitUntil(() -> !Webcams.webStoreCameras.isEmpty());
        ActivityController<HOFTimeline> timeline = timeline();
        // The newest image is of City Skyline, a premium camera with no related ones.
        assertEquals("City Skyline", text(card(timeline, 0), R.id.textViewCamera));
        // The TV icon on the locked camera's card must open PurchasePackagesDialog naming that
        // camera.
        card(timeline, 0).findViewById(R.id.imageViewTV).performClick();

        TestServer.waitUntil(() -> fragment(timeline.get(), PurchasePackagesDialog.class) != null);
        Dialog dialog = fragment(timeline.get(), PurchasePackagesDialog.class).getDialog();
        assertEquals("Access All Webcams", text(dialog.getWindow().getDecorView(), R.id.package_title));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.package_description).contains("City Skyline"));
        // The buy button ends without payment here: after idling, the dialog fragment is gone,
        // tracking is off and no activity has been started.
        dialog.findViewById(R.id.button_buy).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(fragment(timeline.get(), PurchasePackagesDialog.class));
        assertFalse(new PreferenceStore(timeline.get()).isTrackingEnabled());
        assertNull(shadowOf(timeline.get()).getNextStartedActivity());
    }

    private ActivityController<HOFViewPager> pager(int position) throws Exception {
        // The images are copied into an ArrayList because putParcelableArrayListExtra takes one.
        ArrayList<HofImage> images = new ArrayList<>(ComponentProviderImpl.getInstance().getAppComponent()
                .getAllCameraHofInteractor().getAllHofImages(true).blockingGet().getHofImages());
        // Descriptions not fetched yet: the pager fetches each page's own.
        images.forEach(image -> image.setComment(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HOFViewPager.class)
                .putParcelableArrayListExtra("hof", images).putExtra("position", position);
        // The position extra chooses the page the pager opens on.
        return Robolectric.buildActivity(HOFViewPager.class, intent).setup();
    }

    /** Share in the menu, then the given entry of the share sheet. */
    private static void shareTo(Activity activity, int entry) {
        // After the share item is clicked, the sheet is the latest dialog and its AdapterView
        // lists MenuItem entries.
        shadowOf(activity).clickMenuItem(R.id.share);
        AdapterView<?> sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            Object item = sheet.getAdapter().getItem(i);
            // Entries are matched by menu item id, not by position, and clicked through
            // performItemClick as a tap on that row.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == entry) {
                sheet.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void hofViewPagerShowsTheDescriptionAndSharesThroughTheProvider() throws Exception {
        ActivityController<HOFViewPager> pager = pager(0);
        TextView info = pager.get().findViewById(R.id.uploadInfo);
        ((ViewPager) pager.get().findViewById(R.id.verticalviewpager)).setCurrentItem(2);
        // Moving to page 2 makes the pager fetch that page's description; the wait checks that the
        // info text ends with it after a newline, taken from hofdata index 2.
        String description = server.get(HOF).getJSONArray("hofdata").getJSONObject(2).getString("description");
        TestServer.waitUntil(() -> info.getText().toString().endsWith("\n" + description));

        // No app takes images: "More" saves the image, offers nothing and the screen stays.
        shareTo(pager.get(), R.id.more);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CamSite");
        // A file appearing under Pictures/CamSite shows the save ran even with no share target; no
        // activity may then have been started.
        TestServer.waitUntil(() -> folder.list() != null && folder.list().length > 0);
        assertNull(shadowOf(pager.get()).getNextStartedActivity());

        // Registering a resolvable ACTION_SEND activity for images lets the same More entry start
        // a share this time, whose stream must name the saved file.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.photos";
        app.activityInfo.name = "Share";
        shadowOf(pager.get().getPackageManager()).addResolveInfoForIntent(send, app);
        shareTo(pager.get(), R.id.more);
        assertTrue(saved("CamSite", sharedStream(pager.get())).length() > 0);
    }

    @Test
    public void hofViewPagerKeepsALateDescriptionWithItsOwnPage() throws Exception {
        ActivityController<HOFViewPager> pager = pager(0);
        TextView info = pager.get().findViewById(R.id.uploadInfo);
        ViewPager pages = pager.get().findViewById(R.id.verticalviewpager);
        String left = server.get(HOF).getJSONArray("hofdata").getJSONObject(2).getString("description");
        String shown = server.get(HOF).getJSONArray("hofdata").getJSONObject(3).getString("description");
        // Swiped on before the description of the page left has come.
        pages.setCurrentItem(2);
        // After page 3's text shows, the sleep and the looper idle leave time for page 2's late
        // reply, which must not be written into the info text.
        pages.setCurrentItem(3);
        TestServer.waitUntil(() -> info.getText().toString().endsWith("\n" + shown));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(info.getText().toString().contains(left));
    }

    @Test
    public void cropHofImageCropsTheImageInstagramGetsFromTheViewPager() throws Exception {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // The package is installed before the pager opens, as a precondition for the instagram
        // entry to start CropHOFImage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        ActivityController<HOFViewPager> pager = pager(0);
        shareTo(pager.get(), R.id.instagram);
        Intent crop = shadowOf(pager.get()).getNextStartedActivity();
        assertEquals(CropHOFImage.class.getName(), crop.getComponent().getClassName());

        ActivityController<CropHOFImage> cropper = Robolectric.buildActivity(CropHOFImage.class, crop).setup();
        // The crop screen loads its image asynchronously; its share is clicked only once the
        // ImageView has a drawable.
        TestServer.waitUntil(() -> ((ImageView) cropper.get().findViewById(R.id.cropImage)).getDrawable() != null);
        cropper.get().findViewById(R.id.shareInstagram).performClick();
        Intent toInstagram = shadowOf(cropper.get()).getNextStartedActivity();
        // The result intent must target that installed package and carry a content URI whose last
        // segment names a file in the crop activity's cache directory.
        assertEquals("com.instagram.android", toInstagram.getPackage());
        Uri uri = toInstagram.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions without decoding pixels; the output must be
        // a 1080 by 1080 square.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(cropper.get().getCacheDir(), uri.getLastPathSegment()).getPath(), size);
        assertEquals(1080, size.outWidth);
        assertEquals(1080, size.outHeight);
    }
}
