// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Told how a purchase flow ended; the stand-in never takes payment.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
