/*
 * Shows a purchase dialog for a subscription package and relays the user's choice and the billing
 * result. Callers go through a public static helper, which stores the titles and description in
 * the fragment arguments and shows the dialog. onCreateDialog later reads them back and fills the
 * layout, the stored price and the purchased state. Pressing buy calls initiatePurchase on the
 * BuyPackages host obtained in onAttach. Billing outcomes come back through onBillingSuccess or
 * onBillingFailed, which update the host activity and show toasts.
 */
package com.cysatro.webcams.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cysatro.webcams.R;
import app.resources.PreferenceStore;
import com.cysatro.webcams.activities.WebCamsMainActivity;
import com.cysatro.webcams.billing.OnBillingCompleteListener;

/**
 * A generic class for handling the purchase packages dialog
 */
public class PurchasePackagesDialog extends DialogFragment implements View.OnClickListener, OnBillingCompleteListener {

    /**
     * Argument keys; createAndShowPurchaseDialog writes the bundle and onCreateDialog reads it, so
     * both must use these same constants.
     */
    private static final String PACKAGE_TITLE_KEY = "package_title_key";
    private static final String PACKAGE_DESCRIPTION_KEY = "package_description_key";
    private static final String CAMERA_KEY = "camera_key";

    public static final int PURCHASE_REQUEST_CODE = 5000;

    /**
     * Set in onCreateDialog when the host is a WebCamsMainActivity, so onBillingSuccess can still
     * reach it after getActivity() returns null.
     */
    private WebCamsMainActivity webCamsMainActivity;
    private BuyPackages buyPackages;

    /**
     * Implemented by the host; initiatePurchase is called when buy is pressed.
     */
    public interface BuyPackages {
        void initiatePurchase();
    }

    /**
     * Activity overload: shows the dialog through the activity's support fragment manager. It
     * returns null and shows nothing when description is null.
     */
    public static <T extends AppCompatActivity & BuyPackages> PurchasePackagesDialog createAndShowPurchaseDialog(
            @NonNull T packagesActivity, @Nullable String cameraTitle, @Nullable String packageTitle, @Nullable String description) {
        FragmentManager fm = packagesActivity.getSupportFragmentManager();
        return createAndShowPurchaseDialog(fm, cameraTitle, packageTitle, description);
    }

    /**
     * Fragment overload: shows the dialog through the fragment's fragment manager, with the same
     * null-description rule.
     */
    public static <T extends Fragment & BuyPackages> PurchasePackagesDialog createAndShowPurchaseDialog(
            @NonNull T packagesFragment, @Nullable String cameraTitle, @Nullable String packageTitle, @Nullable String description) {
        FragmentManager fm = packagesFragment.getFragmentManager();
        return createAndShowPurchaseDialog(fm, cameraTitle, packageTitle, description);
    }

    /**
     * @param fm The fragment manager to show the dialog with
     * @param cameraTitle The title of the camera to purchase
     * @param packageTitle The title of the package to purchase
     * @param description The description of the package to purchase
     * @return Returns The shown dialog, or null if there is no description
     */
    private static PurchasePackagesDialog createAndShowPurchaseDialog(
             @NonNull FragmentManager fm, @Nullable String cameraTitle, @Nullable String packageTitle, @Nullable String description) {
        // A missing description stops here, before any bundle or fragment is created, even when
        // both titles are set.
        if (description == null) {
            return null;
        }
        Bundle packagesDialogBundle = new Bundle();
        packagesDialogBundle.putString(CAMERA_KEY, cameraTitle);
        packagesDialogBundle.putString(PACKAGE_TITLE_KEY, packageTitle);
        packagesDialogBundle.putString(PACKAGE_DESCRIPTION_KEY, description);

        PurchasePackagesDialog purchasePackagesDialog = new PurchasePackagesDialog();
        // The values travel as fragment arguments rather than fields, so they survive the fragment
        // being recreated.
        purchasePackagesDialog.setArguments(packagesDialogBundle);
        purchasePackagesDialog.show(fm, "");

        return purchasePackagesDialog;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context the dialog attaches to must implement BuyPackages, or this cast throws
        // ClassCastException.
        buyPackages = (BuyPackages) context;
    }

    /**
     * Shows a fixed error toast only while attached to an activity; neither argument appears in
     * it.
     */
    public void onBillingFailed(boolean internalFailure, String errorMessage) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Purchasing Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While attached to a WebCamsMainActivity, this reports completion and shows a toast on the UI
     * thread. Once detached, it falls back to the activity cached in onCreateDialog and reports
     * completion without a toast. An attached host of any other type gets neither.
     */
    public void onBillingSuccess(boolean alreadyPurchased) {
        if (getActivity() != null) {
            if (getActivity() instanceof WebCamsMainActivity) {
                WebCamsMainActivity webCamsMainActivity = (WebCamsMainActivity) getActivity();
                webCamsMainActivity.runOnUiThread(() -> {
                    webCamsMainActivity.purchaseCompleted();
                    Toast.makeText(getActivity(), "Purchased!", Toast.LENGTH_SHORT).show();
                });
            }
        } else if (this.webCamsMainActivity != null) {
            this.webCamsMainActivity.runOnUiThread(() -> this.webCamsMainActivity.purchaseCompleted());
        }
    }

    @Override
    public void onClick(View v) {
        // Buy starts the host's purchase flow, which reports back to this dialog; both buttons
        // dismiss it.
        if (v.getId() == R.id.button_buy) {
            buyPackages.initiatePurchase();
            dismiss();
        }
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Activity activity = getActivity();
        if (activity instanceof WebCamsMainActivity) {
            this.webCamsMainActivity = (WebCamsMainActivity) activity;
        }
        if (activity == null) {
            throw new RuntimeException("Activity was null");
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.purchase_packages_dialog, null);
        TextView titleTv = dialogLayout.findViewById(R.id.package_title);
        TextView descriptionTv = dialogLayout.findViewById(R.id.package_description);

        // Arguments are required; a dialog built without the static helpers has none and fails
        // here.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("No args set for Purchase Dialog");
        }
        String packageTitle = bundle.getString(PACKAGE_TITLE_KEY);
        String cameraTitle = bundle.getString(CAMERA_KEY);
        String packageDescription = bundle.getString(PACKAGE_DESCRIPTION_KEY);

        // A null or empty package title hides the title view instead of leaving a blank line.
        if (packageTitle == null || packageTitle.isEmpty()) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(packageTitle);
        }

        // A non-empty camera title replaces the package description with fixed subscription text
        // that names the camera; for example, camera "Harbor" gives "Subscribe now to watch
        // Harbor, …". The stored description is shown only when no camera title is given.
        if (cameraTitle != null && !cameraTitle.isEmpty()) {
            descriptionTv.setText(String.format(
                    "Subscribe now to watch %s, and see hundreds of live-streams from the entire CamWorld network.",
                    cameraTitle));
        } else {
            descriptionTv.setText(packageDescription);
        }

        // The price comes from stored preferences; if none is stored (null or empty), the buy
        // button shows a fixed fallback label.
        PreferenceStore webcamsPreferences = new PreferenceStore(getActivity());
        String currentPrice = webcamsPreferences.getPrice();
        Button buttonBuy = dialogLayout.findViewById(R.id.button_buy);
        Button cancelButton = dialogLayout.findViewById(R.id.cancel);
        buttonBuy.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (currentPrice == null || currentPrice.equals("")) {
            buttonBuy.setText("$4.99/YEAR");
            Log.i("Test", "button disabled");
        } else {
            buttonBuy.setText(currentPrice);
        }

        // if the package has already been purchased, show that and disable the buy button
        if (new PreferenceStore(getActivity()).isTrackingEnabled()) {
            buttonBuy.setText("Purchased");
            buttonBuy.setOnClickListener(null);
        }

        builder.setView(dialogLayout);
        return builder.create();
    }
}
