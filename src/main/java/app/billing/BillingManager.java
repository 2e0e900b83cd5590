/*
 * Drives Google Play Billing for one subscription product: it builds a BillingClient, restores
 * purchases the user already holds, and launches the purchase flow. initBillingClient must run
 * first, because every other path uses the client it assigns. Restoring runs startConnection, then
 * a "subs" purchase query, then an "inapp" query only when no subscription came back. Buying runs
 * checkBillingAndQuerySubs, then product details, then launchBillingFlow, then the update
 * listener. Both paths end in processPurchase, which stores ownership in PreferenceStore and
 * acknowledges new purchases. Results reach the caller through PurchaseCallback.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.common.collect.ImmutableList;

import java.util.List;

import app.resources.PreferenceStore;
import com.cysatro.webcams.utils.Util;

public class BillingManager {
    /**
     * Receives the results of flows started by launchBillingFlow. Every purchase it gets is handed
     * on as a SUBS purchase, whatever the product is.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    if (Util.checkIfObjectIsNotNull(purchases)) {
                        for (Purchase purchase : purchases) {
                            processPurchase(purchase, BillingClient.ProductType.SUBS);
                        }
                    }
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    notifyFailure("Item unavailable");
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    notifyFailure("Purchase Canceled");
                    break;
                // An item that is already owned counts as bought: the package flag is set and the
                // caller is told it owns the item, but the subscription flag is left unchanged.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    new PreferenceStore(activity).setPackagePurchased(true);
                    if (callback != null) {
                        Log.e("Sub", "Item Owned Success - True");
                        callback.onItemOwned(true);
                    }
                    break;
                default:
                    notifyFailure("Unknown error occurred");
                    break;
            }
        }
    };
    /**
     * Runs once a new purchase has been acknowledged. It ends the connection, then reports
     * ownership and shows a toast only when both activity and callback are set.
     */
    private final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            billingClient.endConnection();
            if (activity != null && callback != null) {
                Log.e("Sub", "Acknowledge Purchase Success - True");
                callback.onItemOwned(true);
                Toast.makeText(activity.getApplicationContext(), "Purchase Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private final Activity activity;
    private final PurchaseCallback callback;
    /**
     * Stays null until initBillingClient runs.
     */
    private BillingClient billingClient;

    public BillingManager(Activity activity, PurchaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Passes the message to logBillingError, then reports a failed purchase with the same text if
     * a callback is set.
     */
    private void notifyFailure(String message) {
        logBillingError(message);
        if (Util.checkIfObjectIsNotNull(callback)) {
            callback.onPurchaseResult(false, message);
        }
    }

    /**
     * Fetches the purchases the user already holds of one type. The answer arrives asynchronously
     * in onPurchasesResponse, which is given the type so it knows which branch to take.
     */
    private void queryPurchasesByType(String productType) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (billingResult, list) -> onPurchasesResponse(productType, billingResult, list)
        );
    }

    private void processPurchase(Purchase purchase, String productType) {
        // Only PURCHASED purchases change anything; pending ones get no flag, callback or
        // acknowledgement.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            new PreferenceStore(activity).setPackagePurchased(true);
            if (productType.equals(BillingClient.ProductType.SUBS)) {
                new PreferenceStore(activity).setSubscriptionPurchased(true);
            }
            // An unacknowledged purchase is left to acknowledgeListener, which ends the connection
            // and reports ownership. The else branch does both itself for purchases that were
            // already acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
            } else {
                if (productType.equals(BillingClient.ProductType.INAPP)) {
                    if (purchase.isAcknowledged()) {
                        callback.onItemOwned(true);
                    }
                } else if (productType.equals(BillingClient.ProductType.SUBS)) {
                    if (callback != null) {
                        callback.onSubscriptionResult(true, "Subscription active");
                    }
                }

                // The connection is also closed here, so any later query needs a new connection
                // first.
                billingClient.endConnection();
            }
        }
    }

    /**
     * Handles the details query from querySubscriptionDetails. A null result, a non-OK code or an
     * empty list ends the buying path with no callback.
     */
    private void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        if (!Util.checkIfObjectIsNotNull(productDetailsResult) || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }

        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        if (productDetailsList.isEmpty()) {
            return;
        }

        for (ProductDetails productDetails : productDetailsList) {
            Log.e("Available Prods", productDetails.getName());
            // Takes the first subscription offer of each product, because a subscription flow
            // needs an offer token.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            ImmutableList productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build()
            );
            // Launches one flow per returned product; since only one product ID is queried, this
            // means one flow.
            launchBillingFlow(productDetailsParamsList);
        }
    }

    /**
     * Example of the restore chain: with no subs and one acknowledged inapp purchase, the
     * subscription flag is cleared, inapp is queried, onItemOwned(true) fires and the connection
     * closes. If inapp is empty too, the result is "No purchases detected".
     */
    private void onPurchasesResponse(String productType, BillingResult billingResult, List<Purchase> list) {
        if (Util.checkIfObjectIsNotNull(list) && list.size() > 0) {
            for (Purchase purchase : list) {
                processPurchase(purchase, productType);
            }
        } else {
            if (productType.equals("inapp")) {
                callback.onPurchaseResult(false, "No purchases detected");
            } else if (productType.equals("subs") && list.size() <= 0) {
                new PreferenceStore(activity).setSubscriptionPurchased(false);
                queryPurchasesByType("inapp");
            }
        }
    }

    /**
     * Initiate Billing Client here
     */
    public void initBillingClient() {
        // Pending purchases are allowed only for one-time products, and every flow result goes to
        // purchasesUpdatedListener.
        billingClient = BillingClient
                .newBuilder(activity.getApplicationContext()).setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public void startConnection() {
        // Establish a connection with the Google Play Store
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // OK starts the restore chain, and BILLING_UNAVAILABLE reports a failure with
                // Play's debug message. Other codes are ignored.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesByType("subs");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.e("Billing State", "Unavailable");
                    logBillingError(billingResult.getDebugMessage());
                    callback.onPurchaseResult(false, billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                logBillingError("Billing Service Disconnected");
            }
        });
    }

    /**
     * The launch response code is read but not used; the actual outcome arrives later in
     * purchasesUpdatedListener.
     */
    public void launchBillingFlow(List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
    }

    /**
     * Collects the billing error description in a bundle
     *
     * @param description the error text, or null for a generic one
     */
    public void logBillingError(String description) {
        Bundle errorBundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(description)) {
            errorBundle.putString("billing_error", description);
        } else {
            errorBundle.putString("billing_error", "Billing Error");
        }
    }

    /**
     * The entry point for buying: once the connection is OK it queries the subscription's details,
     * which lead to the billing flow. Unlike startConnection, an unavailable service only shows a
     * toast and never calls back.
     */
    public void checkBillingAndQuerySubs() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionDetails();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Toast.makeText(activity, "Billing unavailable at this time", Toast.LENGTH_SHORT).show();
                    logBillingError(billingResult.getDebugMessage());
                }
            }

            // A disconnect is ignored here; nothing retries.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks for the details of the single subscription webcams_all_access_pass. They arrive in
     * onProductDetailsResponse.
     */
    private void querySubscriptionDetails() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("webcams_all_access_pass").setProductType("subs").build()
        );
        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryParams, (billingResult, productDetailsResult) -> onProductDetailsResponse(billingResult, productDetailsResult));
    }
}
