/*
 * Tests a set of fragments, each hosted in a single WebCamsMainActivity that activity() builds on
 * first use. They run against the test server and a billing client that has test hooks for
 * recording and clearing purchases. The host helper adds a fragment to android.R.id.content with
 * commitNow, so its view exists on return. Other helpers read the same server replies the screens
 * load, to derive the expected titles, counts and ids. Tests that call controller directly rely on
 * host or activity() having built it first, and the billing state is reset after every test.
 */
package com.cysatro.webcams.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.cysatro.common.dagger_2.CommonComponentHolder;
import com.cysatro.common.network.HttpClient;
import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.activities.live_camera.LiveCameraTrending;
import com.cysatro.webcams.adapters.MyLinearLayoutManager;
import com.cysatro.webcams.adapters.NetworkFooterAdapter;
import com.cysatro.webcams.adapters.TrendingListAdapter;
import com.cysatro.webcams.application.AppComponent;
import com.cysatro.webcams.application.ComponentProviderImpl;
import com.cysatro.webcams.database.DBManager;
import com.cysatro.webcams.dialogs.PurchasePackagesDialog;
import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.HofImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.resources.PreferenceStore;
import okhttp3.ConnectionPool;

/** The middle generation's screens, hosted in the main activity, against the server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * The product list is both loaded by the screens and read by the tests for titles, package
     * names and the offline message.
     */
    private static final String PRODUCTS = "/mobile/appfiles/livecams/getProductList.v2.php";

    @Rule
    public TestServer server = new TestServer();

    /**
     * Stays null until activity() is first called.
     */
    private ActivityController<WebCamsMainActivity> controller;

    @After
    public void forgetPurchases() {
        // Purchases recorded through recordPurchaseForTest are cleared after each test, so the
        // next test starts without the package.
        BillingClient.clearPurchasesForTest();
    }

    private WebCamsMainActivity activity() {
        if (controller == null) {
            // setup runs create, start and resume once. Later calls reuse the same activity, so
            // every fragment in a test shares one host.
            controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        }
        return controller.get();
    }

    private <T extends Fragment> T host(T fragment) {
        // commitNow runs the transaction synchronously, so the fragment's view is created before
        // host returns.
        activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private PurchasePackagesDialog shownDialog() {
        // Returns null while no purchase dialog is attached, which lets waitUntil poll for one.
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchasePackagesDialog) {
                return (PurchasePackagesDialog) fragment;
            }
        }
        return null;
    }

    private static AppComponent graph() {
        return ComponentProviderImpl.getInstance().getAppComponent();
    }

    private RecyclerView loadedList(NetworkListFragment list) throws Exception {
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The list gets an adapter only once its cameras have loaded.
        TestServer.waitUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    private List<String> titles(String... sections) throws Exception {
        JSONObject products = server.get(PRODUCTS);
        List<String> titles = new ArrayList<>();
        for (String section : sections) {
            // A TreeSet sorts one section's titles alphabetically and drops repeats. Sections are
            // appended in the order given, so "featured" then "free_offering" yields all sorted
            // featured titles followed by all sorted free titles.
            TreeSet<String> sorted = new TreeSet<>();
            JSONArray cams = products.getJSONArray(section);
            for (int i = 0; i < cams.length(); i++) {
                sorted.add(cams.getJSONObject(i).getString("title"));
            }
            titles.addAll(sorted);
        }
        return titles;
    }

    private void tapRestore(WebCamStoreFragment store) throws Exception {
        View restore = store.getView().findViewById(R.id.restore_purchase_btn);
        // The button gets its listener only after the store has loaded, so an earlier click would
        // do nothing.
        TestServer.waitUntil(restore::hasOnClickListeners);
        restore.performClick();
    }

    private void restoreThePackage() throws Exception {
        // Records an all-access subscription in the billing client, which the restore tap then
        // finds; the toast confirms it was taken up.
        BillingClient.recordPurchaseForTest("webcams_all_access_pass", BillingClient.ProductType.SUBS);
        tapRestore(host(new WebCamStoreFragment()));
        TestServer.waitUntil(() -> "Purchase Restored".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<CameraObject> cameras() {
        // Fetches the camera list through the app's graph and blocks until it arrives.
        return graph().getCameraListInteractor().getCameras(false).blockingGet().getAllCameras();
    }

    /** The list with every row laid out, so that each can be tapped. */
    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView rows = new RecyclerView(activity());
        rows.setLayoutManager(new LinearLayoutManager(activity()));
        rows.setAdapter(adapter);
        // A fixed 480 by 20000 size is tall enough for the layout manager to lay out every row, so
        // each index has a view to tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        return rows;
    }

    /** Runs the main looper for a second of real time, letting any background load come back. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 25 ms give about one second of real time. The main looper is drained
        // each round so that results posted from background threads are delivered.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void theOlderHttpClientSendsThroughTheClientTheGraphGivesIt() {
        // The pool belongs to the OkHttpClient the common component gives out. One more connection
        // in it shows the older HttpClient sent through that client.
        ConnectionPool given = CommonComponentHolder.getCommonComponent().getOkHttpClient().connectionPool();
        int before = given.connectionCount();
        String url = "https://www.webcams-app.example" + PRODUCTS;
        // The request for the product list must succeed as well as go through that pool.
        assertEquals(Boolean.TRUE, graph().getHttpClient().getJson(HttpClient.HttpRequest.fromUrl(url)).blockingGet().isSuccessful());
        assertEquals(before + 1, given.connectionCount());
    }

    @Test
    public void theNetworkListShowsTheFreeCamerasAndWithoutThePackageATapShowsTheStore() throws Exception {
        RecyclerView rows = loadedList(host(new NetworkListFragment()));
        // The rows show the sorted featured titles followed by the sorted free titles.
        assertEquals(titles("featured", "free_offering"), TestServer.texts(rows, R.id.camName));

        // Without the package, a tap starts no activity and instead moves the pager to page 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity()).getNextStartedActivity());
        assertEquals(1, ((ViewPager) activity().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theNetworkListPausedWhileItLoadsShowsItsCamerasOnResume() throws Exception {
        NetworkListFragment list = host(new NetworkListFragment());
        // Pausing and resuming straight after hosting catches the list while its load is still
        // out.
        controller.pause().resume();
        assertEquals(titles("featured", "free_offering"), TestServer.texts(loadedList(list), R.id.camName));
    }

    @Test
    public void withARestoredPurchaseTheNetworkListOpensATappedCameraLive() throws Exception {
        restoreThePackage();
        RecyclerView rows = loadedList(host(new NetworkListFragment()));
        List<String> shown = TestServer.texts(rows, R.id.camName);
        // The tapped adapter position 2 is expected to open the title at index 1 of the shown
        // titles.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity()).getNextStartedActivity();
        assertEquals(LiveCamera.class.getName(), started.getComponent().getClassName());
        assertEquals(shown.get(1), started.getStringExtra("CameraName"));
    }

    @Test
    public void withThePackageTheOnlyRowOfAnEmptyCameraListOpensNothing() throws Exception {
        restoreThePackage();
        // With an empty camera list the adapter still yields one row at child 0, and tapping it
        // starts nothing even with the package.
        laidOut(new NetworkFooterAdapter(activity(), new ArrayList<>())).getChildAt(0).performClick();
        assertNull(shadowOf(activity()).getNextStartedActivity());
    }

    @Test
    public void aTapInTheTrendingListsSecondCopyOpensTheCameraItShows() {
        List<CameraObject> cameras = cameras();
        // Position cameras.size() + 2 is index 2 in the second run of the list. With 5 cameras,
        // position 7 opens cameras.get(2).
        laidOut(new TrendingListAdapter(activity(), cameras)).findViewHolderForAdapterPosition(cameras.size() + 2).itemView.performClick();
        assertEquals(cameras.get(2).getTitle(), shadowOf(activity()).getNextStartedActivity().getStringExtra("CameraName"));
    }

    @Test
    public void theShrinkingLayoutManagerMeasuresAWrapContentListToItsRows() {
        List<CameraObject> cameras = cameras();
        RecyclerView rows = new RecyclerView(activity());
        rows.setLayoutManager(new MyLinearLayoutManager() {});
        rows.setAdapter(new NetworkFooterAdapter(activity(), cameras));
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        // The first pass lays the rows out; the second measures each of them.
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(19999, View.MeasureSpec.AT_MOST));
        // Every camera has a laid-out row.
        assertEquals(cameras.size(), rows.getChildCount());
        // The measured height stops at the last row's bottom instead of growing to the limit.
        assertEquals(rows.getChildAt(rows.getChildCount() - 1).getBottom(), rows.getMeasuredHeight());
    }

    @Test
    public void withoutTheTrendingListTheNetworkPageStillShowsTheCamerasItHolds() throws Exception {
        // The camera list is loaded while the server is still up; after it stops, only the later
        // requests fail.
        cameras();
        server.stop();
        View loading = host(new NewNetworkListFragment()).getView().findViewById(R.id.pbLoading);
        // The page still ends its loading state, which shows it did not wait forever on the failed
        // trending request.
        TestServer.waitUntil(() -> loading.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void leavingTheNetworkPageWhileItLoadsStopsItsRequestsAndItsCarousel() throws Exception {
        NewNetworkListFragment left = host(new NewNetworkListFragment());
        RecyclerView leftTrending = left.getView().findViewById(R.id.recylerViewTrending);
        // The carousel's runnable and handler are read straight from the fragment, so the check
        // sees the same callback the page posted.
        Runnable carousel = left.runnable;
        activity().getSupportFragmentManager().beginTransaction().detach(left).commitNow();
        // Detaching must remove the carousel's pending callback.
        assertFalse(left.handler.hasCallbacks(carousel));

        // A page opened afterwards loads after the left one would have.
        RecyclerView trending = host(new NewNetworkListFragment()).getView().findViewById(R.id.recylerViewTrending);
        // Once the new page's trending list has an adapter, enough time has passed for the left
        // page's own reply to arrive.
        TestServer.waitUntil(() -> trending.getAdapter() != null);
        // The left page's list stays without an adapter, so its reply was not applied.
        assertNull(leftTrending.getAdapter());
    }

    @Test
    public void buyEndsUnpaidWithThePackageDialogsMessageAndRestoreFindsNothing() throws Exception {
        WebCamStoreFragment store = host(new WebCamStoreFragment());
        View purchase = store.getView().findViewById(R.id.btnPurchase);
        TestServer.waitUntil(purchase::hasOnClickListeners);
        purchase.performClick();
        TestServer.waitUntil(() -> shownDialog() != null);
        PurchasePackagesDialog dialog = shownDialog();
        // The dialog's title must be the buy_all package name from the product list.
        String packageName = server.get(PRODUCTS).getJSONObject("buy_all").getString("package_name");
        assertEquals(packageName, ((TextView) dialog.getDialog().findViewById(R.id.package_title)).getText().toString());

        dialog.getDialog().findViewById(R.id.button_buy).performClick();
        // The buy attempt ends in the "Purchasing Error" toast and leaves tracking turned off.
        assertEquals("Purchasing Error", ShadowToast.getTextOfLatestToast());
        assertFalse(new PreferenceStore(activity()).isTrackingEnabled());

        tapRestore(store);
        // With nothing recorded, a restore finds no subscription and tracking stays off.
        assertEquals("You do not have an existing subscription", ShadowToast.getTextOfLatestToast());
        assertFalse(new PreferenceStore(activity()).isTrackingEnabled());
    }

    private CameraViewFragment camera(String camId) {
        CameraViewFragment player = new CameraViewFragment();
        Bundle args = new Bundle();
        // The "CamId" argument selects which camera the player loads.
        args.putString("CamId", camId);
        player.setArguments(args);
        return host(player);
    }

    /** An image camera's player, once it shows the camera's image and its label. */
    private CameraViewFragment imageCamera() throws Exception {
        CameraViewFragment player = camera("c102");
        // The label becomes visible once the camera's image has loaded.
        TestServer.waitUntil(() -> player.getView().findViewById(R.id.label).getVisibility() == View.VISIBLE);
        return player;
    }

    @Test
    public void anOfflineCameraShowsTheServersOfflineMessage() throws Exception {
        // The network list is hosted and loaded before the player is added.
        loadedList(host(new NetworkListFragment()));
        ViewGroup frame = camera("c103").getView().findViewById(R.id.containerCamera);

        // The message lies over the player once the camera's details have come.
        String offline = server.get(PRODUCTS).getString("offlinecamzero");
        // The message is the frame's last child, so it is drawn over the player.
        TestServer.waitUntil(() -> frame.getChildAt(frame.getChildCount() - 1) instanceof TextView
                && offline.equals(((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString()));
    }

    @Test
    public void anImageCameraRefreshesAgainAfterAPauseAndResume() throws Exception {
        View label = imageCamera().getView().findViewById(R.id.label);
        // The label shows for 5.5 s after each load of the image.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        controller.pause().resume();
        // The label showing again after resume means a fresh image load ran.
        TestServer.waitUntil(() -> label.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anImageCameraShownAgainRefreshesNoMoreWhilePaused() throws Exception {
        CameraViewFragment player = imageCamera();
        // Detaching and reattaching rebuilds the fragment's view, so the label is looked up again
        // afterwards.
        activity().getSupportFragmentManager().beginTransaction().detach(player).commitNow();
        activity().getSupportFragmentManager().beginTransaction().attach(player).commitNow();
        View label = player.getView().findViewById(R.id.label);
        TestServer.waitUntil(() -> label.getVisibility() == View.VISIBLE);
        // Pending loads are let finish before the pause, so none of them land while paused.
        settle();

        controller.pause();
        // The looper's clock moves 61 s while the activity is paused.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        settle();
        // A load within the last 5.5 s would have made the label visible, so GONE means no refresh
        // ran while paused.
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void aCaptureOfAnImageCameraWithoutAFrameClosesItsProgressDialog() throws Exception {
        // Capturing before any frame exists must still close the progress dialog it opened.
        imageCamera().getBitmap();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private List<String> trendingIds() throws Exception {
        // The ids are listed in the server's current trending order.
        JSONArray cams = server.get("/mobile/appfiles/livecams/getTrendingCams.php").getJSONArray("cams");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < cams.length(); i++) {
            ids.add(cams.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static String next(LiveCameraTrending trending, String camId) {
        CameraObject camera = new CameraObject();
        camera.setCamId(camId);
        // getCameraTrending is given a camera holding only an id, and the id of the camera it
        // returns is read.
        return trending.getCameraTrending(camera).getCamId();
    }

    @Test
    public void theTrendingHelperFollowsTheServersLatestOrderAndGoesRoundFromItsLastCamera() throws Exception {
        LiveCameraTrending trending = new LiveCameraTrending();
        // The helper is added by tag with no container, so it works without a view.
        activity().getSupportFragmentManager().beginTransaction().add(trending, "trending").commitNow();
        List<String> first = trendingIds();
        // The wait ends once the helper has loaded the server's order, in which the first camera
        // is followed by the second.
        TestServer.waitUntil(() -> first.get(1).equals(next(trending, first.get(0))));

        // Hall of Fame posts raise the third camera to the top of the server's order.
        String raised = first.get(2);
        // Each post raises the chosen camera, and posting repeats until the server lists it first.
        while (!trendingIds().get(0).equals(raised)) {
            server.get("/swf/cam_player/post_image_popup.php?hofid=" + raised + "&image=snapshot.jpg");
        }
        List<String> now = trendingIds();
        // The helper must pick up the new order, in which the camera at index 2 is followed by the
        // one at index 3.
        TestServer.waitUntil(() -> now.get(3).equals(next(trending, now.get(2))));
        // After the last camera, the helper returns to the first.
        assertEquals(now.get(0), next(trending, now.get(now.size() - 1)));
    }

    @Test
    public void aLikedCameraKeepsItsLatitudeAndLongitude() {
        CameraObject camera = graph().getCameraListInteractor().getCameras(false).blockingGet().getAllCameras().get(0);
        DBManager database = new DBManager(activity());
        database.insertLike(camera);

        CameraObject liked = database.getLikes().get(0);
        // Latitude and longitude survive the round trip through the likes table.
        assertEquals(camera.getLatitude(), liked.getLatitude());
        assertEquals(camera.getLongitude(), liked.getLongitude());
    }

    private View hallOfFame() {
        // hofImages is a static list, so it is replaced before hosting to keep entries from an
        // earlier test out of the grid.
        HallOfFameFragment.hofImages = new ArrayList<>();
        return host(new HallOfFameFragment()).getView();
    }

    @Test
    public void theHallOfFamePausedWhileItLoadsShowsItsFirstPageOnResume() throws Exception {
        View hof = hallOfFame();
        controller.pause().resume();
        // A hidden progress bar marks the end of the first page's load, whose size must equal the
        // length of the server's default hofdata array.
        TestServer.waitUntil(() -> hof.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        int shown = ((RecyclerView) hof.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        assertEquals(server.get("/mobile/appfiles/common/gethof.php").getJSONArray("hofdata").length(), shown);
    }

    @Test
    public void aHallOfFameCellReboundToAnEntryWithoutAThumbnailOpensNothing() throws Exception {
        RecyclerView grid = hallOfFame().findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        // An entry with an empty thumbnail is appended to the static list the grid reads.
        HallOfFameFragment.hofImages.add(new HofImage.Builder().setThumbnail("").build());
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        // The cell is bound first to a loaded entry and then rebound to the empty one, so the
        // click is handled for the rebound entry.
        grid.getAdapter().bindViewHolder(cell, 0);
        grid.getAdapter().bindViewHolder(cell, HallOfFameFragment.hofImages.size() - 1);
        cell.itemView.findViewById(R.id.thumbnail).performClick();
        assertNull(shadowOf(activity()).getNextStartedActivity());
    }
}
