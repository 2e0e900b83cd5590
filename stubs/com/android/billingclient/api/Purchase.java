// Stand-in for the Google Play Billing client (the real library cannot be had here); the client
// answers unpaid. See BillingClient.
package com.android.billingclient.api;

/** Only BillingClient.recordPurchaseForTest creates one. */
public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String productId;
    private final boolean autoRenewing;
    final String productType;

    Purchase(String productId, boolean autoRenewing, String productType) {
        this.productId = productId;
        this.autoRenewing = autoRenewing;
        this.productType = productType;
    }

    /**
     * Always PURCHASED, and below always acknowledged; the library reads both from Play, where a
     * purchase may be pending or unacknowledged.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return true;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getPurchaseToken() {
        return "test-token-" + productId;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + getPurchaseToken() + "\"}";
    }
}
