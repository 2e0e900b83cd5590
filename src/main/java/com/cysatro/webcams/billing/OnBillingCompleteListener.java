/*
 * Callbacks through which Billing reports purchase and restore results.
 */
package com.cysatro.webcams.billing;

public interface OnBillingCompleteListener {
    void onBillingSuccess(boolean state);

    void onBillingFailed(boolean singlePurchase,String reason);
}
