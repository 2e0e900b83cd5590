/*
 * Purchase dialog for a camera subscription. show() puts the camera id, title and description into
 * arguments and displays the fragment, and onCreateDialog fills the layout from them and from the
 * stored price and tracking preferences. The purchase button starts billing through a
 * BillingManager that reports back to this fragment through its PurchaseCallback methods, and the
 * cancel button only dismisses. Because the dialog is dismissed as soon as billing starts, the
 * subscription and ownership callbacks check getActivity() and use the WebCamsMainActivity cached
 * in onCreateDialog when it is null, switching to the UI thread before touching the activity.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cysatro.webcams.activities.WebCamsMainActivity;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.PreferenceStore;

public class PurchaseDialogFragment extends DialogFragment implements View.OnClickListener, PurchaseCallback {
    private WebCamsMainActivity webCamsActivity;

    /**
     * Uses the activity's support fragment manager and returns null, showing nothing, when
     * description is null.
     */
    public static PurchaseDialogFragment show(AppCompatActivity activity, String cameraId, String text, String description) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return newInstance(fragmentManager, cameraId, text, description);
    }

    private static PurchaseDialogFragment newInstance(FragmentManager fragmentManager, String cameraId, String text, String description) {
        // A null description stops here before any fragment exists, even when a camera id would
        // replace the description text later.
        if (description == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("camera_key", cameraId);
        bundle.putString("package_title_key", text);
        bundle.putString("package_description_key", description);
        PurchaseDialogFragment purchaseDialogFragment = new PurchaseDialogFragment();
        purchaseDialogFragment.setArguments(bundle);
        purchaseDialogFragment.show(fragmentManager, "");
        return purchaseDialogFragment;
    }

    /**
     * Resets the main activity to its first tab and confirms with a short toast; the fallback
     * variants below reset the tab without a toast because they run when getActivity() is null.
     */
    private void showPurchasedAndFinish(WebCamsMainActivity webCamsMainActivity) {
        webCamsMainActivity.resetToFirstTab();
        Toast.makeText(getActivity(), "Purchased!", Toast.LENGTH_SHORT).show();
    }

    private void finishPurchaseFallback() {
        this.webCamsActivity.resetToFirstTab();
    }

    private void showSubscribedAndFinish(WebCamsMainActivity webCamsMainActivity) {
        webCamsMainActivity.resetToFirstTab();
        Toast.makeText(getActivity(), "Subscribed", Toast.LENGTH_SHORT).show();
    }

    private void finishSubscribeFallback() {
        this.webCamsActivity.resetToFirstTab();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onSubscriptionResult(boolean success, String message) {

        // While attached, only a WebCamsMainActivity host gets the reset and toast, and any other
        // host gets nothing; once detached, the cached activity is used instead.
        if (getActivity() != null) {
            if (getActivity() instanceof WebCamsMainActivity) {
                WebCamsMainActivity webCamsMainActivity = (WebCamsMainActivity) getActivity();
                webCamsMainActivity.runOnUiThread(() -> showSubscribedAndFinish(webCamsMainActivity));
            }
        } else if (webCamsActivity != null) {
            webCamsActivity.runOnUiThread(() -> finishSubscribeFallback());
        }
    }

    @Override
    public void onPurchaseResult(boolean success, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, "Purchasing Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemOwned(boolean isOwned) {

        // Same attached-or-cached routing as onSubscriptionResult, ending in the purchase
        // confirmation instead.
        if (getActivity() != null) {
            if (getActivity() instanceof WebCamsMainActivity) {
                WebCamsMainActivity webCamsMainActivity = (WebCamsMainActivity) getActivity();
                webCamsMainActivity.runOnUiThread(() -> showPurchasedAndFinish(webCamsMainActivity));
            }
        } else if (webCamsActivity != null) {
            webCamsActivity.runOnUiThread(() -> finishPurchaseFallback());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.purchaseButton) {
            // The billing manager gets this fragment as its callback, and initBillingClient has to
            // run before checkBillingAndQuerySubs; the dialog is dismissed straight away without
            // waiting for a result.
            BillingManager billingManager = new BillingManager(getActivity(), this);
            billingManager.initBillingClient();
            billingManager.checkBillingAndQuerySubs();
            dismiss();
        }
        // The two id checks are independent; a purchase click falls through here and returns, so
        // dismiss() runs once per button.
        if (view.getId() != IdResources.cancelButton) {
            return;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Activity activity = getActivity();
        // Cached so the billing callbacks can still reach the activity once getActivity() returns null; a
        // null activity is never cached since it fails instanceof.
        if (activity instanceof WebCamsMainActivity) {
            webCamsActivity = (WebCamsMainActivity) activity;
        }
        // Checked only after the cache step; the layout inflation below needs a non-null activity.
        if (activity == null) {
            throw new RuntimeException("Activity was null");
        }
        View view = activity.getLayoutInflater().inflate(LayoutResources.purchaseDialog, null);
        TextView titleView = view.findViewById(IdResources.packageTitle);
        TextView descriptionView = view.findViewById(IdResources.packageDescription);
        Bundle args = getArguments();
        // newInstance always sets arguments, so only a fragment created some other way fails here.
        if (args == null) {
            throw new IllegalArgumentException("No args set for Purchase Dialog");
        }
        String title = args.getString("package_title_key");
        String cameraName = args.getString("camera_key");
        String description = args.getString("package_description_key");
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            // A missing or empty title takes no space in the layout.
            titleView.setVisibility(View.GONE);
        }
        // A non-empty camera id takes precedence: the description argument is then replaced by a
        // formatted subscribe line that names the camera.
        if (cameraName != null && !cameraName.isEmpty()) {
            descriptionView.setText(String.format("Subscribe now to watch %s, " +
                    "and see hundreds of live-streams from the " +
                    "entire NorthWatch network.", cameraName));
        } else {
            descriptionView.setText(description);
        }
        // A stored price labels the button; null or empty falls back to a fixed yearly label, and
        // the button stays clickable in both cases.
        String price = new PreferenceStore(getActivity()).getPrice();
        Button button = view.findViewById(IdResources.purchaseButton);
        Button cancelButton = view.findViewById(IdResources.cancelButton);
        button.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (price != null && !price.equals("")) {
            button.setText(price);
        } else {
            button.setText("$4.99/YEAR");
            Log.i("Test", "button disabled");
        }
        // The tracking flag overrides either label and removes the click listener, so for example
        // a stored price of $2.99 is replaced by Purchased and taps start no billing.
        if (new PreferenceStore(getActivity()).isTrackingEnabled()) {
            button.setText("Purchased");
            button.setOnClickListener(null);
        }
        builder.setView(view);
        return builder.create();
    }
}
