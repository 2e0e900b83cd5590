/*
 * Checks the Store tab's subscription flow and the lock it puts on cameras, against the local
 * server and BillingClient's test hooks, whose recorded purchases are cleared after each test.
 * Tests open the main activity through openStore, which moves the pager to its second page and
 * waits until the subscribe button has a listener. They then click through the package dialog or
 * restore, and read the outcome from toasts, PreferenceStore flags and the next started activity.
 * The controller field holds the activity every lookup searches, and a test replaces it when it
 * needs a new screen that reads the stored state.
 */
package app.hof.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.cysatro.webcams.R;
import com.cysatro.webcams.TestServer;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.activities.live_camera.LiveCamera;
import com.cysatro.webcams.fragments.WebCamStoreFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.resources.PreferenceStore;
import dialog.PurchaseDialogFragment;

/** The Store tab and the subscription, against the server and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Set by openStore or by a test; fragment and tapFirstListedCamera read it, so it must be set
     * before they run.
     */
    private ActivityController<WebCamsMainActivity> controller;

    @After
    public void forgetPurchases() {
        // Clearing after each test keeps a purchase recorded in one test from unlocking the next.
        BillingClient.clearPurchasesForTest();
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached; the
     * waits poll on that null to learn when a dialog appears.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private PurchaseFragment openStore() throws Exception {
        controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        // The lookup runs right after setCurrentItem, so the store fragment must already be
        // attached here, or the wait below fails on a null store.
        PurchaseFragment store = fragment(PurchaseFragment.class);
        // The buttons work once the package has come from the server.
        TestServer.waitUntil(() -> store.getView().findViewById(R.id.btnSubscribe).hasOnClickListeners());
        return store;
    }

    private void tapFirstListedCamera() throws Exception {
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(0);
        // Page 0 holds the camera list; the wait needs at least one laid-out row before the first
        // is clicked.
        RecyclerView list = fragment(CamListFragment.class).getView().findViewById(R.id.list_recycler);
        TestServer.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    @Test
    public void subscribeOpensThePackageDialogAndTheFlowEndsUnpaid() throws Exception {
        PurchaseFragment store = openStore();
        store.getView().findViewById(R.id.btnSubscribe).performClick();
        TestServer.waitUntil(() -> fragment(PurchaseDialogFragment.class) != null);
        PurchaseDialogFragment dialog = fragment(PurchaseDialogFragment.class);
        String packageName = server.get("/mobile/appfiles/livecams/getProductList.v2.php")
                .getJSONObject("buy_all").getString("package_name");
        // The dialog's title must equal buy_all.package_name from the product list.
        assertEquals(packageName, ((TextView) dialog.getDialog().findViewById(R.id.package_title)).getText().toString());

        dialog.getDialog().findViewById(R.id.button_buy).performClick();
        // Billing is expected to fail with the "Purchasing Error" toast, after which neither
        // rating nor tracking may be switched on.
        TestServer.waitUntil(() -> "Purchasing Error".equals(ShadowToast.getTextOfLatestToast()));
        PreferenceStore preferences = new PreferenceStore(controller.get());
        assertFalse(preferences.isRatingEnabled());
        assertFalse(preferences.isTrackingEnabled());

        // Locked cameras still lead to the store.
        tapFirstListedCamera();
        // A locked camera starts no activity and leaves the pager on the store page, index 1.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void restoreFindsNothing() throws Exception {
        openStore().getView().findViewById(R.id.btnRestore).performClick();
        // With nothing recorded, restore must toast "No purchases detected" and leave rating off.
        TestServer.waitUntil(() -> "No purchases detected".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new PreferenceStore(controller.get()).isRatingEnabled());
    }

    @Test
    public void aRestoredSubscriptionOpensTheGatesOfBothGenerations() throws Exception {
        // Recording a SUBS purchase of this product id before the screen opens is what restore
        // then finds.
        BillingClient.recordPurchaseForTest("webcams_all_access_pass", BillingClient.ProductType.SUBS);
        openStore().getView().findViewById(R.id.btnRestore).performClick();
        TestServer.waitUntil(() -> "Subscription active".equals(ShadowToast.getTextOfLatestToast()));
        // The restore must set the rating flag in preferences, which the later screen reads.
        assertTrue(new PreferenceStore(controller.get()).isRatingEnabled());

        // A new screen reads the stored state: the list opens cameras, the stores can't be bought again.
        controller = Robolectric.buildActivity(WebCamsMainActivity.class).setup();
        tapFirstListedCamera();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // Once unlocked, the first camera must open LiveCamera directly instead of the store.
        assertEquals(LiveCamera.class.getName(), started.getComponent().getClassName());
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        // Subscribe must be disabled when the subscription is already active.
        assertFalse(fragment(PurchaseFragment.class).getView().findViewById(R.id.btnSubscribe).isEnabled());
        // The older store fragment is not on the pager, so it is added to the content view with
        // commitNow, which attaches it and creates its view before the check reads its button.
        WebCamStoreFragment older = new WebCamStoreFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
        assertFalse(((Button) older.getView().findViewById(R.id.btnPurchase)).isEnabled());
    }
}
