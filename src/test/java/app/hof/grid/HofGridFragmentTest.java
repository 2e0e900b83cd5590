/*
 * Drives the Hall of Fame tab and the timeline it opens, under Robolectric with TestServer as the
 * backend. openHallOfFame forces a refresh so the grid holds this server's data. openTimeline taps
 * a grid image and builds the timeline from the intent that tap queued. The tests check card texts
 * against the server's feed, a recreate before the first page arrives, paging and the position
 * returned to the grid, and the download and share flow. Intents are peeked or removed in a set
 * order, because later steps read the same queue.
 */
package app.hof.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.hof_timeline.HofTimelineActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Hall of Fame tab and the timeline its tap opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HofGridFragmentTest {

    /**
     * The feed the grid shows, read directly to get the expected descriptions and locations in
     * order.
     */
    private static final String HOF = "/mobile/appfiles/common/gethof.php?id=&length=100";

    @Rule
    public TestServer server = new TestServer();

    private ActivityController<WebCamsMainActivity> main;

    /** The tab, refreshed so that it holds this server's pages (the feed lives as long as the process). */
    private RecyclerView openHallOfFame() throws Exception {
        main = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        HofGridFragment tab = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HofGridFragment) {
                tab = (HofGridFragment) fragment;
            }
        }
        RecyclerView grid = tab.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout pull = tab.getView().findViewById(R.id.swipeRefresh);
        TestServer.waitUntil(() -> grid.getChildCount() > 0);
        // The refreshing flag is set before onRefresh, so the wait below cannot pass until the
        // refresh has actually finished and cleared it.
        pull.setRefreshing(true);
        tab.onRefresh();
        TestServer.waitUntil(() -> !pull.isRefreshing() && grid.getChildCount() > 0);
        return grid;
    }

    private static void tap(RecyclerView list, int position, int viewId) throws Exception {
        list.scrollToPosition(position);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Clicks the child view with viewId inside the row, not the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private ActivityController<HofTimelineActivity> openTimeline(RecyclerView grid, int position) throws Exception {
        tap(grid, position, R.id.image);
        // Peek leaves the intent queued, and the back test later removes it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        ActivityController<HofTimelineActivity> timeline = Robolectric.buildActivity(HofTimelineActivity.class, intent).setup();
        RecyclerView list = timeline.get().findViewById(R.id.list);
        // Waits until the timeline has bound the tapped position.
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return timeline;
    }

    private static String text(RecyclerView list, int position, int viewId) {
        // Texts of the rows in adapter order, indexed by position.
        return TestServer.texts(list, viewId).get(position);
    }

    @Test
    public void eachTimelineCardShowsItsOwnDescriptionAndLocation() throws Exception {
        RecyclerView grid = openHallOfFame();
        ActivityController<HofTimelineActivity> timeline = openTimeline(grid, 1);
        RecyclerView list = timeline.get().findViewById(R.id.list);

        JSONArray hof = server.get(HOF).getJSONArray("hofdata");
        List<String> descriptions = new ArrayList<>();
        List<String> locations = new ArrayList<>();
        for (int i = 0; i < hof.length(); i++) {
            descriptions.add(hof.getJSONObject(i).getString("description"));
            locations.add(hof.getJSONObject(i).getString("location"));
        }
        // Each card must match the feed entry at the same index, which shows that cards do not
        // reuse each other's texts.
        assertEquals(descriptions, TestServer.texts(list, R.id.hof_desc));
        assertEquals(locations, TestServer.texts(list, R.id.hof_location));
    }

    @Test
    public void aTimelineRecreatedBeforeItsFirstPageCameShowsItThen() throws Exception {
        RecyclerView grid = openHallOfFame();
        tap(grid, 0, R.id.image);
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        // Recreated, as on a rotation, while the page is on its way to the kept presenter.
        ActivityController<HofTimelineActivity> timeline = Robolectric.buildActivity(HofTimelineActivity.class, intent).create().recreate();
        RecyclerView list = timeline.get().findViewById(R.id.list);
        // Passes once the recreated timeline shows as many items as the grid.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == grid.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height, where a whole card fits the timeline
    public void backFromAPagedTimelineLeavesTheGridOnTheImageReached() throws Exception {
        // More images than the feed's page of 60, so that the timeline pages.
        for (int i = 0; i < 60; i++) {
            server.get("/swf/cam_player/post_image_popup.php?hofid=c101&image=snapshot.jpg&desc=post" + i);
        }
        RecyclerView grid = openHallOfFame();
        assertEquals(60, grid.getAdapter().getItemCount());

        ActivityController<HofTimelineActivity> timeline = openTimeline(grid, 57);
        RecyclerView list = timeline.get().findViewById(R.id.list);
        // Scrolling to the end loads the next page.
        list.scrollBy(0, 10000);
        // The scroll to the end triggers the next page, and the wait passes at 65 items.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 65);
        list.scrollToPosition(62);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(62) != null);
        // Back: over the main screen Activity.onBackPressed ends in finish() (Robolectric's shadow
        // of onBackPressed skips the activity's own finish()).
        timeline.get().finish();
        // Removes the request left queued by the peek, then hands the timeline's result code and
        // intent back to the main activity.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        shadowOf(main.get()).receiveResult(request, shadowOf(timeline.get()).getResultCode(),
                shadowOf(timeline.get()).getResultIntent());

        // The grid must grow to 65 items and show position 62, the image reached in the timeline.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 65
                && grid.findViewHolderForAdapterPosition(62) != null);
        String reached = text(list, 62, R.id.hof_desc);
        ActivityController<HofTimelineActivity> again = openTimeline(grid, 62);
        // A new timeline opened from grid position 62 must show the same description there.
        assertEquals(reached, text(again.get().findViewById(R.id.list), 62, R.id.hof_desc));
    }

    @Test
    public void downloadSavesTheImageAndShareOffersItAsContentUri() throws Exception {
        RecyclerView grid = openHallOfFame();
        ActivityController<HofTimelineActivity> timeline = openTimeline(grid, 0);
        // The started activities are the application's: the timeline's own start comes first.
        shadowOf(main.get()).getNextStartedActivity();
        tap(timeline.get().findViewById(R.id.list), 0, R.id.hof_download);

        TestServer.waitUntil(() -> shadowOf(timeline.get()).peekNextStartedActivity() != null);
        Intent share = shadowOf(timeline.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cysatro.webcams.provider", uri.getAuthority());
        // The file must exist under Pictures/HorizonViews with the URI's last segment as its name,
        // and must be non-empty.
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "HorizonViews"), uri.getLastPathSegment());
        assertTrue(Files.size(saved.toPath()) > 0);
    }
}
