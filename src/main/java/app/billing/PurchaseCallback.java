/*
 * Receives billing outcomes: ownership, purchase failures and subscription status.
 */
package app.billing;

public interface PurchaseCallback {
    void onItemOwned(boolean isOwned);

    void onPurchaseResult(boolean success, String message);

    void onSubscriptionResult(boolean active, String message);
}
