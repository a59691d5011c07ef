// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Told how consuming a purchase token ended.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
