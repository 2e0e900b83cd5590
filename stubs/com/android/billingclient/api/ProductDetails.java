// Stand-in for the Google Play Billing client (the real library cannot be had here); the client
// answers unpaid. See BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Details built from the id asked: the name is the id; a subscription has one offer. */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getName() {
        return productId;
    }

    /** Null for one-time products, as the callers expect. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        // One offer per subscription, its token "offer-" plus the id (pro gives offer-pro); Play
        // returns the configured offers with opaque tokens.
        return Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId));
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
