/*
 * Shows the webcam store screen. onCreateView inflates the layout and sets phone or tablet
 * wording. It greys out the purchase button when a stored preference flag says the package is
 * owned, then starts an asynchronous camera-list request. When that request succeeds, the
 * thumbnail is loaded and the purchase and restore buttons get their click handlers, so neither
 * button reacts until then. Restore reports back through onBillingSuccess or onBillingFailed,
 * which post toasts on the UI thread. The request's subscription is held in a CompositeDisposable
 * that onDestroy clears.
 */
package com.cysatro.webcams.fragments;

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
import com.cysatro.common.interactor.FailureConsumer;
import com.cysatro.common.interactor.RxSchedulers;
import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.application.AppDaggerFragment;
import com.cysatro.webcams.billing.Billing;
import com.cysatro.webcams.billing.OnBillingCompleteListener;
import com.cysatro.webcams.dialogs.PurchasePackagesDialog;
import com.cysatro.webcams.domain.cameras.CameraListResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WebCamStoreFragment extends AppDaggerFragment implements OnBillingCompleteListener {

    /**
     * Holds the in-flight store request so onDestroy can dispose it and no response handler
     * touches views after the fragment is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Button btnPurchase;

    private Button restorePurchaseBtn;

    private TextView txtPurchase;
    private TextView txtInfo;

    private ConstraintLayout storeLayout;

    /**
     * Runs the camera-list request on the IO scheduler and handles the result on the main thread,
     * because the success path touches views. Both a response flagged as unsuccessful and an error
     * signal end in onFailureToGetStoreDetails.
     */
    private void getWebCamStoreDetails() {
        Disposable disposable = getComponentProvider()
                .getAppComponent()
                .getCameraListInteractor()
                .getCameras(false)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(RxSchedulers.getMainThreadScheduler())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        onSuccessfullyGotStoreDetails(response);
                    } else {
                        onFailureToGetStoreDetails();
                    }
                }, FailureConsumer.getDefaultFailureConsumer(this::onFailureToGetStoreDetails));

        compositeDisposable.add(disposable);
    }

    private void onFailureToGetStoreDetails() {
        Log.i("Test", "onFailureToGetStoreDetails");
    }

    /**
     * Runs only after a successful response and needs storeLayout and both buttons already set by
     * onCreateView. The listeners set here replace any set by an earlier response.
     */
    private void onSuccessfullyGotStoreDetails(CameraListResponse response) {

        Glide.with(getActivity())
                .load(response.getBuyAllThumbnailPath()).into((ImageView) storeLayout.findViewById(R.id.imageViewThumbnail));


        // The dialog title comes from the response captured by this lambda, while the description
        // is fixed text.
        View.OnClickListener listener = view -> {
            showPurchaseDialog(response.getBuyAllPackageTitle(), "Subscribe now to watch hundreds of live-streams from the entire Skyview network.");
        };

        btnPurchase.setOnClickListener(listener);

        // Restore looks up the subscription, then one-time purchases; the result comes back here.
        restorePurchaseBtn.setOnClickListener(v -> {
            // Each tap builds a fresh Billing and its client, and the purchase state is checked
            // only after buildBillingClient has run.
            Billing billing = new Billing(getActivity(), this);
            billing.buildBillingClient();
            billing.checkAnyPurchasingState();
        });
    }

    /**
     * Shows nothing when the fragment has no activity; the null second argument is passed through
     * to the dialog factory as is.
     */
    private void showPurchaseDialog(String title, String description) {
        WebCamsMainActivity activity = (WebCamsMainActivity) getActivity();
        if (activity == null) {
            return;
        }

        PurchasePackagesDialog.createAndShowPurchaseDialog(activity, null, title, description);
    }

    /**
     * Masks the screen-size bits of the configuration and compares them with LARGE. Large and
     * xlarge screens therefore count as tablets, while small and normal ones do not.
     */
    public boolean isTablet(Context context) {

        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Shows the same no-subscription toast whatever isRestore and errorMsg hold. Posting through
     * runOnUiThread keeps the toast on the main thread whichever thread calls back. Nothing
     * happens when the host is not a WebCamsMainActivity.
     */
    public void onBillingFailed(boolean isRestore, String errorMsg) {

        if(getActivity() != null && getActivity() instanceof WebCamsMainActivity){

            WebCamsMainActivity mainActivity = (WebCamsMainActivity) getActivity();
           mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity.getApplicationContext(), "You do not have an existing subscription", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Only the restore path reacts: purchaseCompleted and the toast run together on the UI thread.
     * A successful non-restore purchase is ignored here.
     */
    public void onBillingSuccess(boolean isRestore){

        if(isRestore){

            if(getActivity() != null && getActivity() instanceof WebCamsMainActivity){

                WebCamsMainActivity mainActivity = (WebCamsMainActivity) getActivity();


                mainActivity.runOnUiThread(() -> {
                    mainActivity.purchaseCompleted();

                    Toast.makeText(mainActivity.getApplicationContext(), "Purchase Restored", Toast.LENGTH_SHORT).show();

                });

            }
        }
    }


    /**
     * Views are looked up before any text or button state is set, and the request starts last
     * because its success handler uses storeLayout and both buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.webcam_store_fragment_new1, container, false);

        Context context = getContext();

        storeLayout = view.findViewById(R.id.storeLayout);

        btnPurchase = view.findViewById(R.id.btnPurchase);
        restorePurchaseBtn = view.findViewById(R.id.restore_purchase_btn);

        txtPurchase = view.findViewById(R.id.textViewPurchase);
        txtInfo = view.findViewById(R.id.textViewInfo);

        // Phones get text with manual line breaks; tablets get the same wording on one line.
        if (!isTablet(context)) {

            txtInfo.setText("Unlock access to all current \nand future webcams for a\nyearly low price of $4.99.");
            txtPurchase.setText("Featured camera are subject to change\nand regularly updated.");
        } else {

            txtInfo.setText("Unlock access to all current and future webcams for a yearly low price of $4.99.");
            txtPurchase.setText("Featured camera are subject to change and regularly updated.");
        }

        restorePurchaseBtn.setText("Restore Purchase");

        // The purchased state comes from a stored preference, not from the server. When it is set,
        // the purchase button is disabled and faded to a quarter opacity, so the listener added
        // later never fires.
        boolean isPackagePurchased = new PreferenceStore(context).isTrackingEnabled();

        new PreferenceStore(context).isRatingEnabled();

        if(isPackagePurchased){

            btnPurchase.setEnabled(false);
            btnPurchase.setAlpha(0.25f);

        }

       onFailureToGetStoreDetails();

        // Update our store details
        getWebCamStoreDetails();

        return view;
    }

    /**
     * clear disposes the pending request so its subscriber no longer runs, and leaves the
     * CompositeDisposable usable for later additions.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

}
