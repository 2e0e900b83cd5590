// Stand-in for the Google Play Billing client (the real library cannot be had here); the client
// answers unpaid. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

/** The callers only build a Builder and never send it, so it has no build(). */
public final class SkuDetailsParams {
    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }
    }
}
