/*
 * Wraps the Play Billing client for one Activity and reports results to an optional
 * OnBillingCompleteListener. buildBillingClient must run first so the client exists and purchase
 * updates reach purchasesUpdatedListener. The startConnection methods connect, look up one fixed
 * product and launch a purchase flow for it. The check methods connect and query purchases the
 * user already owns. New and queried purchases both end in handlePurchase, which acknowledges
 * them, stores purchase flags in PreferenceStore and calls the listener; errors go through fail or
 * sendErrorToFireBase.
 */
package com.cysatro.webcams.billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import app.resources.PreferenceStore;
import com.cysatro.webcams.utils.Util;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Billing {

    private Activity activity;
    /**
     * Null when the one-argument constructor is used, so most callbacks check it before calling
     * it.
     */
    private OnBillingCompleteListener onBillingCompleteListener;
    private BillingClient billingClient;
    private SkuDetails skuDetails;

    /**
     * Without a listener, results are only stored in PreferenceStore and shown as toasts.
     */
    public Billing(Activity activity) {
        this.activity = activity;
    }

    public Billing(Activity activity, OnBillingCompleteListener onBillingCompleteListener) {
        this.activity = activity;
        this.onBillingCompleteListener = onBillingCompleteListener;
    }

    /**
     * Every connect, query and purchase method dereferences billingClient, so this must run before
     * any of them. Pending purchases are enabled so that purchases completing later still reach
     * purchasesUpdatedListener.
     */
    public void buildBillingClient() {
        billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

    }

    /**
     * Runs only after a connection succeeded; the BillingResult argument is not read, and
     * productId and prodType pick which single product is requested.
     */
    private void billSetUpSuccess(@NonNull BillingResult detailsBillingResult, String productId, String prodType) {

        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList
                .of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(prodType)
                        .build());

        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        // The details arrive asynchronously, and one purchase flow is launched for each returned
        // product.
        billingClient.queryProductDetailsAsync(
                params,
                (billingResult, productDetailsResult) -> {
                    // The response code is ignored; a null or empty list is the only failure case
                    // handled, and it is only logged.
                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                    // process returned productDetailsList
                    if(productDetailsList!=null&&productDetailsList.size()>0){

                        for (ProductDetails productDetails: productDetailsList) {

                            Log.e("Available Prods",productDetails.getName());

                            BillingFlowParams.ProductDetailsParams.Builder detailsParamsBuilder =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails);
                            // For One-time products, "setOfferToken" method shouldn't be called.
                            // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                            // for a list of offers that are available to the user
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                            // Only the first offer is used, so for a subscription whose offers
                            // come back as [A, B], A's token is sent. One-time products carry no
                            // offer list, so no token is set for them.
                            if (offerDetails != null && !offerDetails.isEmpty()) {
                                String offerToken=offerDetails.get(0).getOfferToken();
                                detailsParamsBuilder.setOfferToken(offerToken);
                            }

                            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams=ImmutableList.of(
                                    detailsParamsBuilder.build()
                            );

                            launchPurchaseFlow(productDetailsParams);



                        }

                    }else{
                        Log.e("ProdResp","There's no Product right now");
                    }



                });

    }

    /**
     * Receives the outcome of every launched flow. OK hands each purchase to handlePurchase, and
     * ITEM_ALREADY_OWNED counts as success and marks the package purchased. Every other code,
     * including a user cancel, falls to default and reports "Unknown error occurred".
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        int id = billingResult.getResponseCode();
        switch (id) {
            case BillingClient.BillingResponseCode.OK:

                // Purchases can be null even when the code is OK, so the loop runs only past this
                // check.
                if (Util.checkIfObjectIsNotNull(purchases)) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }

                break;

            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:

                PreferenceStore prefers= new  PreferenceStore(activity);
                prefers.setPackagePurchased(true);
                if(onBillingCompleteListener!=null){
                    onBillingCompleteListener.onBillingSuccess(true);
                }

                break;

            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                fail("Item unavailable");
                break;


            default:
                fail("Unknown error occurred");
                break;
        }
    };

    /**
     * Connects and, on success, starts buying the one-time product "buy_all". Setup codes other
     * than OK and BILLING_UNAVAILABLE are dropped without feedback.
     */
    public void startConnectionForSinglePurchase() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult detailsBillingResult) {
                if(detailsBillingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    billSetUpSuccess(detailsBillingResult, "buy_all", BillingClient.ProductType.INAPP);
                }else if(detailsBillingResult.getResponseCode()== BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Toast.makeText(activity, "Billing unavailable at this time", Toast.LENGTH_SHORT).show();
                    sendErrorToFireBase(detailsBillingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Same sequence as the single purchase, but for the subscription "webcams_all_access_pass" of
     * type SUBS.
     */
    public void startConnectionForSubscription() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult detailsBillingResult) {
                if(detailsBillingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                    billSetUpSuccess(detailsBillingResult, "webcams_all_access_pass", BillingClient.ProductType.SUBS);
                }else if(detailsBillingResult.getResponseCode()== BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                    Toast.makeText(activity, "Billing unavailable at this time", Toast.LENGTH_SHORT).show();
                    sendErrorToFireBase(detailsBillingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Opens the purchase screen over the stored activity. The purchase result is not returned
     * here; it comes later through purchasesUpdatedListener.
     */
    public void launchPurchaseFlow(List<BillingFlowParams.ProductDetailsParams> productDetailsParams) {
// Build the BillingFlowParams with the list of product details.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParams)
                .build();

// Launch the billing flow
        int responseCode= billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();

    }

    /**
     * Only the PURCHASED state grants access. An unacknowledged purchase is acknowledged, and its
     * success callback then comes from acknowledgePurchaseResponseListener. An already
     * acknowledged purchase reports success at once, and the package flag is written in both
     * cases.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            } else {
                if (onBillingCompleteListener != null) {
                    onBillingCompleteListener.onBillingSuccess(true);
                }
            }

            PreferenceStore prefs = new PreferenceStore(activity);
            prefs.setPackagePurchased(true);
            // A non-renewing purchase reports onBillingSuccess(false), while a renewing one also
            // sets the subscription flag and reports true. For example, an acknowledged
            // non-renewing purchase gives the listener true and then false.
            if (!purchase.isAutoRenewing()) {
                onBillingCompleteListener.onBillingSuccess(false);
            } else {
                new PreferenceStore(activity).setSubscriptionPurchased(true);

                if (onBillingCompleteListener != null) {
                    onBillingCompleteListener.onBillingSuccess(true);
                }
            }

            // The connection is closed here, so any later query needs a fresh startConnection
            // call.
            billingClient.endConnection();
        } else {
            // A purchase that is not PURCHASED, for example a pending one, clears the package flag
            // when it does not auto-renew.
            if(!purchase.isAutoRenewing()){
                PreferenceStore prefs = new PreferenceStore(activity);
                prefs.setPackagePurchased(false);
                Toast.makeText(activity,"Purchase not renewed",Toast.LENGTH_SHORT).show();
            }
            billingClient.endConnection();
        }
    }

    /**
     * Runs when the acknowledge request returns. Its result code is not read: the connection is
     * closed, and success is reported whenever both activity and listener exist.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
            billingResult -> {
                billingClient.endConnection();
                if (activity != null && onBillingCompleteListener != null) {
                    onBillingCompleteListener.onBillingSuccess(true);
                    Toast.makeText(activity.getApplicationContext(), "Purchase Completed", Toast.LENGTH_SHORT).show();

                }
            };

    /**
     * Records the message, then forwards it with singlePurchase set to false.
     */
    private void fail(String errorMessage) {
        sendErrorToFireBase(errorMessage);
        if (Util.checkIfObjectIsNotNull(onBillingCompleteListener))
            onBillingCompleteListener.onBillingFailed(false, errorMessage);
    }

    /**
     * Queries the owned purchases of one type and passes each to handlePurchase. An empty SUBS
     * result retries once with INAPP, and an empty INAPP result reports "No purchases detected".
     * For example, a user with no subscription who bought "buy_all" goes from SUBS (empty) to
     * INAPP, and that purchase then reaches handlePurchase.
     */
    private void getPurchasesList(String productType) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build(),

                (responseCode, list) -> {
                    if (Util.checkIfObjectIsNotNull(list) && list.size() > 0) {

                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }

                    } else {
                        if (productType.equals(BillingClient.ProductType.INAPP)) {
                            onBillingCompleteListener.onBillingFailed(false, "No purchases detected");
                        } else {
                            // no subscription found, fall back to one-time purchases
                            getPurchasesList(BillingClient.ProductType.INAPP);
                        }
                    }
                }


        );
    }

    private int getUnmaskedPurchaseState(Purchase purchase) {
        int purchaseState = purchase.getPurchaseState();
        try {
            purchaseState = new JSONObject(purchase.getOriginalJson()).optInt("purchaseState", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return purchaseState;
    }

    /**
     * Puts the message under the key "billing_error", or the text "Billing Error" when
     * Util.checkIfObjectIsNotNull rejects it.
     */
    public void sendErrorToFireBase(String errorMessage) {
        Bundle error = new Bundle();
        if (Util.checkIfObjectIsNotNull(errorMessage)) {
            error.putString("billing_error", errorMessage);
        } else {
            error.putString("billing_error", "Billing Error");
        }
    }

    /**
     * Restores access by checking subscriptions first and falling back to one-time purchases
     * through getPurchasesList. Unlike the other check methods, this one also reports a response
     * code of 3 to the listener as a failure.
     */
    public void checkAnyPurchasingState() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getPurchasesList(BillingClient.ProductType.SUBS);
                } else if (billingResult.getResponseCode() == 3) {
                    Log.e("State", "Unavailable");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                    onBillingCompleteListener.onBillingFailed(false, billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only records the disconnect; nothing here reconnects.
                sendErrorToFireBase("Billing Service Disconnected");
            }
        });
    }

    /**
     * Checks one-time purchases only, so an empty result goes straight to the "No purchases
     * detected" failure.
     */
    public void checkSinglePurchaseState() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getPurchasesList(BillingClient.ProductType.INAPP);
                } else if (billingResult.getResponseCode() == 3) {
                    Log.e("State", "Unavailable");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                sendErrorToFireBase("Billing Service Disconnected");
            }
        });
    }

    /**
     * Starts the purchase query with SUBS, so it falls back to one-time purchases when no
     * subscription is found.
     */
    public void checkSubscriberState() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add("webcams_all_access_pass");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList).setType(BillingClient.ProductType.SUBS);
                    getPurchasesList(BillingClient.ProductType.SUBS);
                } else if (billingResult.getResponseCode() == 3) {
                    Log.e("State", "Unavailable");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                sendErrorToFireBase("Billing Service Disconnected");
            }
        });
    }

    /**
     * Null until buildBillingClient has run.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }
}
