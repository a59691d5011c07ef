// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Told how acknowledging a purchase ended.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
