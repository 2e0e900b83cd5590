/*
 * Store screen. It sets the price text with line breaks for phones, and dims and disables the
 * subscribe button when either stored flag is set. It then loads the webcam list, and only once
 * that succeeds do the subscribe and restore buttons get click listeners and the thumbnail get
 * loaded. Subscribe opens a purchase dialog with the list's package name. Restore creates a
 * BillingManager once, with this fragment as its callback, and starts its connection. The three
 * PurchaseCallback methods each pass their toast or tab change to the activity's runOnUiThread.
 */
package app.hof.grid;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import app.di.InjectableFragment;
import app.resources.PreferenceStore;
import com.cysatro.webcams.R;
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import app.webcams.WebcamList;

import dialog.PurchaseDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.cysatro.webcams.activities.WebCamsMainActivity;

public class PurchaseFragment extends InjectableFragment implements PurchaseCallback {

    /**
     * Holds the store-details subscription. onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ConstraintLayout rootLayout;
    private Button subscribeButton;
    private Button restoreButton;
    private TextView titleText;
    private TextView descriptionText;

    /**
     * Stays null until the first restore click. It is then reused by every later click.
     */
    private BillingManager storeHelper;

    private void logStoreFailure() {
        Log.i("Test", "onFailureToGetStoreDetails");
    }

    /**
     * Reads the camera list with forceRefresh set to false, and handles the result on the main
     * thread. Both an error and an unsuccessful result end in logStoreFailure.
     */
    private void fetchStoreDetails() {
        disposables.add(getComponentManager().getComponent().webcamRepository().getWebcams(false)
                .subscribeOn(RxSchedulers.getIoScheduler()).observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(result -> handleStoreDetails((WebcamList) result), FailureConsumer.getDefaultFailureConsumer(() -> logStoreFailure())));
    }

    private void handleStoreDetails(WebcamList result) {
        if (result.isSuccessful()) {
            showStoreDetails(result);
        } else {
            logStoreFailure();
        }
    }

    /**
     * Until this runs, the two buttons have no click listeners, so clicks before the list loads do
     * nothing.
     */
    private void showStoreDetails(final WebcamList webcamList) {
        Glide.with(getActivity()).load(webcamList.getThumbnail()).into((ImageView) rootLayout.findViewById(R.id.imageThumbnail));
        subscribeButton.setOnClickListener(v -> onSubscribeClick(webcamList, v));
        restoreButton.setOnClickListener(v -> onRestoreClick(v));
    }

    private void onRestoreClick(View v) {
        ensureStoreHelper();
        storeHelper.startConnection();
    }

    /**
     * Creates and initialises the client only once. Later restores call startConnection again on
     * the same instance.
     */
    private void ensureStoreHelper() {
        if (storeHelper == null) {
            storeHelper = new BillingManager(getActivity(), this);
            storeHelper.initBillingClient();
        }
    }

    private void onSubscribeClick(final WebcamList webcamList, final View v) {
        openSubscribeDialog(webcamList.getPackageName(), "Subscribe now to watch hundreds of live-streams from the entire Vistaline network.");
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void openSubscribeDialog(final String packageName, final String details) {
        WebCamsMainActivity activity = (WebCamsMainActivity) getActivity();
        if (activity != null) {
            PurchaseDialogFragment.show(activity, null, packageName, details);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Context context = getContext();

        final View root = inflater.inflate(R.layout.activity_store, container, false);
        this.rootLayout = root.findViewById(R.id.root_layout);

        this.subscribeButton = root.findViewById(R.id.btnSubscribe);
        this.restoreButton = root.findViewById(R.id.btnRestore);
        this.descriptionText = root.findViewById(R.id.textDescription);
        this.titleText = root.findViewById(R.id.textTitle);
        // Needs a non-null context, since isTablet dereferences it.
        if (!isTablet(context)) {
            this.titleText.setText("Unlock access to all current \nand future webcams for a\nyearly low price of $4.99.");
            this.descriptionText.setText("Featured cameras are subject to change\nand regularly updated.");
        } else {
            this.titleText.setText("Unlock access to all current and future webcams for a yearly low price of $4.99.");
            this.descriptionText.setText("Featured cameras are subject to change and regularly updated.");
        }
        restoreButton.setText("Restore Purchase");

        boolean isSubscribed = new PreferenceStore(context).isRatingEnabled();
        boolean isOwned = new PreferenceStore(context).isTrackingEnabled();

        // Either flag dims the button to a quarter of its opacity and disables it. The restore
        // button stays usable.
        if(isSubscribed || isOwned){
            subscribeButton.setEnabled(false);
            subscribeButton.setAlpha(0.25f);
        }
        logStoreFailure();
        this.fetchStoreDetails();
        return root;
    }

    /**
     * Disposes the pending load before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        this.disposables.clear();
        super.onDestroy();
    }

    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onPurchaseResult(boolean success, String message) {
        // Each callback checks that getActivity() is a WebCamsMainActivity, then does its toast or tab
        // change through runOnUiThread.
        if ((getActivity() != null) && (getActivity() instanceof WebCamsMainActivity)) {
            final WebCamsMainActivity activity = (WebCamsMainActivity) getActivity();
            activity.runOnUiThread(() -> showToast(activity, message));
        }
    }

    @Override
    public void onItemOwned(boolean owned) {
        if ((getActivity() != null) && (getActivity() instanceof WebCamsMainActivity)) {
            final WebCamsMainActivity activity = (WebCamsMainActivity) getActivity();
            activity.runOnUiThread(() -> showPurchaseResult(owned, activity));
        }
    }
    /**
     * Called from onItemOwned with the owned flag. True shows "Subscribed". False switches back to
     * the first tab and shows "Purchase Restored".
     */
    private static void showPurchaseResult(final boolean success, final WebCamsMainActivity activity) {
        if (success) {
            Toast.makeText(activity.getApplicationContext(), "Subscribed", Toast.LENGTH_SHORT).show();
        } else {
            activity.resetToFirstTab();
            Toast.makeText(activity.getApplicationContext(), "Purchase Restored", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscriptionResult(final boolean enabled, String message) {
        if ((getActivity() != null) && (getActivity() instanceof WebCamsMainActivity)) {
            final WebCamsMainActivity activity = (WebCamsMainActivity) getActivity();
            activity.runOnUiThread(() -> showRestoreResult(enabled, activity, message));
        }
    }

    /**
     * Switches to the first tab only on success. The message from the callback is shown in both
     * cases.
     */
    private static void showRestoreResult(final boolean success, final WebCamsMainActivity activity, String message) {
        if (success) {
            activity.resetToFirstTab();
        }
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Uses the application context, so the toast does not hold a reference to the activity.
     */
    private static void showToast(final WebCamsMainActivity activity, String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
