/*
 * Drives the Network tab of the main activity under Robolectric, with TestServer as the backend.
 * Each test starts the activity, waits for the tab's lists, then compares rendered texts with
 * expectations built by reading the same server endpoints directly. The tests cover section order,
 * pull-to-refresh, the error toast, carousel taps and snapping, the auto-scroll timer and the
 * store fallback for list taps. The activity controller field is shared by the helpers and set by
 * start or by the test itself.
 */
package app.hof.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The Network tab of the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CamListFragmentTest {

    /**
     * Endpoints read straight from TestServer to build the expected values.
     */
    private static final String PRODUCTS = "/mobile/appfiles/livecams/getProductList.v2.php";
    private static final String TRENDING = "/mobile/appfiles/livecams/getTrendingCams.php";

    @Rule
    public TestServer server = new TestServer();

    private ActivityController<WebCamsMainActivity> controller;

    private CamListFragment start() throws Exception {
        // setup runs create, start and resume. The wait on the list's adapter shows that the tab
        // has bound its data.
        controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        CamListFragment tab = networkTab();
        TestServer.waitUntil(() -> list(tab, R.id.list_recycler).getAdapter() != null);
        return tab;
    }

    private CamListFragment networkTab() {
        // Returns the first CamListFragment among the activity's fragments, and fails the test if
        // there is none.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CamListFragment) {
                return (CamListFragment) fragment;
            }
        }
        throw new AssertionError("no Network tab");
    }

    private static RecyclerView list(CamListFragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    /** Camera titles by id, and the titles of the featured section, from the product list. */
    private Map<String, String> titles(List<String> featured) throws Exception {
        // Merges the featured, free_offering and per-pack camera sections into one id-to-title
        // map, where a repeated id keeps the last title. The featured titles are also appended, in
        // server order, to the list that was passed in.
        JSONObject products = server.get(PRODUCTS);
        Map<String, String> titles = new HashMap<>();
        List<JSONArray> sections = new ArrayList<>();
        sections.add(products.getJSONArray("featured"));
        sections.add(products.getJSONArray("free_offering"));
        JSONArray packs = products.getJSONArray("camera_packs");
        for (int i = 0; i < packs.length(); i++) {
            sections.add(packs.getJSONObject(i).getJSONArray("cameras"));
        }
        for (JSONArray section : sections) {
            for (int i = 0; i < section.length(); i++) {
                titles.put(section.getJSONObject(i).getString("cam_id"), section.getJSONObject(i).getString("title"));
            }
        }
        JSONArray featuredCams = products.getJSONArray("featured");
        for (int i = 0; i < featuredCams.length(); i++) {
            featured.add(featuredCams.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private List<String> trendingTitles(Map<String, String> titles) throws Exception {
        JSONArray cams = server.get(TRENDING).getJSONArray("cams");
        List<String> order = new ArrayList<>();
        for (int i = 0; i < cams.length(); i++) {
            // An id missing from the product list maps to null.
            order.add(titles.get(cams.getJSONObject(i).getString("id")));
        }
        return order;
    }

    @Test
    public void listsTheServersCamerasInThreeSectionsInTrendingOrder() throws Exception {
        CamListFragment tab = start();
        List<String> featured = new ArrayList<>();
        Map<String, String> titles = titles(featured);

        List<String> trending = trendingTitles(titles);
        List<String> carousel = TestServer.texts(list(tab, R.id.trending_recycler), R.id.cameraName);
        // Only the first trending.size() rows are compared, since the carousel holds more rows
        // than the trending list.
        assertEquals(trending, carousel.subList(0, trending.size()));
        assertEquals(featured, TestServer.texts(list(tab, R.id.grid_recycler), R.id.featuredTitle));
        // The TreeSet removes duplicate titles and sorts them in String order, which is the order
        // the list must show.
        assertEquals(new ArrayList<>(new TreeSet<>(titles.values())),
                TestServer.texts(list(tab, R.id.list_recycler), R.id.cameraName));
    }

    @Test
    public void pullToRefreshReloadsTheTrendingOrder() throws Exception {
        CamListFragment tab = start();
        Map<String, String> titles = titles(new ArrayList<>());
        // The fifth trending camera (index 4). The loop below finds its id, and the last match
        // wins if two ids share the title.
        String last = trendingTitles(titles).get(4);
        String lastId = null;
        for (Map.Entry<String, String> e : titles.entrySet()) {
            if (e.getValue().equals(last)) {
                lastId = e.getKey();
            }
        }
        // Hall of Fame posts raise a camera in the server's trending order.
        while (!trendingTitles(titles).get(0).equals(last)) {
            server.get("/swf/cam_player/post_image_popup.php?hofid=" + lastId + "&image=snapshot.jpg");
        }

        // Calls the refresh handler directly. The wait passes once the carousel's first row shows
        // the raised camera.
        tab.onRefresh();
        TestServer.waitUntil(() -> last.equals(TestServer.texts(list(tab, R.id.trending_recycler), R.id.cameraName).get(0)));
    }

    @Test
    public void withTheServerStoppedTheTabShowsItsErrorMessage() throws Exception {
        // Stopped before the activity is built, so the tab's first load fails.
        server.stop();
        controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String message = ShadowToast.getTextOfLatestToast();
        // Which of its two messages the tab shows depends on whether the internet is reachable.
        assertTrue(message, message.startsWith("No Internet Connection") || message.startsWith("Unable to Load Content"));
    }

    @Test
    public void aTapOnATrendingCameraOpensItsLiveScreenWithItsSource() throws Exception {
        CamListFragment tab = start();
        RecyclerView carousel = list(tab, R.id.trending_recycler);
        carousel.scrollToPosition(0);
        // scrollToPosition only requests a layout, so the test waits until the row is bound before
        // clicking it.
        TestServer.waitUntil(() -> carousel.findViewHolderForAdapterPosition(0) != null);
        carousel.findViewHolderForAdapterPosition(0).itemView.performClick();

        // getNextStartedActivity removes the intent it returns, so the later call gets the second
        // click's intent.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LiveCamera.class.getName(), started.getComponent().getClassName());
        assertEquals("Trending", started.getStringExtra(LiveCamera.SOURCE_KEY));
        assertEquals(TestServer.texts(carousel, R.id.cameraName).get(0), started.getStringExtra("CameraName"));

        // A row of the carousel's second copy opens the camera it shows.
        int last = carousel.getAdapter().getItemCount() - 1;
        carousel.scrollToPosition(last);
        TestServer.waitUntil(() -> carousel.findViewHolderForAdapterPosition(last) != null);
        View row = carousel.findViewHolderForAdapterPosition(last).itemView;
        row.performClick();
        assertEquals(((TextView) row.findViewById(R.id.cameraName)).getText().toString(),
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("CameraName"));
    }

    @Test
    public void theCarouselSnapsASlowFlingToItsCentreCameraAndItsTimerEndsWithItsView() throws Exception {
        CamListFragment tab = start();
        RecyclerView carousel = list(tab, R.id.trending_recycler);
        TestServer.waitUntil(() -> carousel.getChildCount() > 0);
        // Scrolling by three quarters of a row's width leaves the first visible row off centre.
        // That makes the snap target differ from it, which the assertNotEquals checks.
        carousel.scrollBy(carousel.getChildAt(0).getWidth() * 3 / 4, 0);
        LinearLayoutManager layout = (LinearLayoutManager) carousel.getLayoutManager();
        SnapHelper snap = (SnapHelper) carousel.getOnFlingListener();
        int centre = layout.getPosition(snap.findSnapView(layout));
        assertNotEquals(layout.findFirstVisibleItemPosition(), centre);
        // A fling of velocity 100 on x and 0 on y counts as slow, and it must snap to the centred
        // row rather than move past it.
        assertEquals(centre, snap.findTargetSnapPosition(layout, 100, 0));

        controller.pause().stop().destroy();
        // After destroy the tab's handler must no longer hold the auto-scroll runnable.
        assertFalse(tab.handler.hasCallbacks(tab.autoScrollRunnable));
    }

    @Test
    public void withoutASubscriptionATapInTheListGoesToTheStore() throws Exception {
        CamListFragment tab = start();
        // Without a subscription, clicking the first row starts no activity. Instead the pager
        // moves to page 1.
        list(tab, R.id.list_recycler).getChildAt(0).performClick();

        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }
}
