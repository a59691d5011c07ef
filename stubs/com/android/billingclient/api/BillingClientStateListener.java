// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Told when the stand-in client's setup ends (or its connection drops).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
