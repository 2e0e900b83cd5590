// Stand-in for the Google Play Billing client (the real library cannot be had here); the client
// answers unpaid. See BillingClient.
package com.android.billingclient.api;

/** Only named as a field type by the callers; nothing creates one. */
public final class SkuDetails {
    private SkuDetails() {
    }
}
