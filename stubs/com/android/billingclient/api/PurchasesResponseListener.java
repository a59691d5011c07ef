// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Receives the owned purchases a purchase query returns.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
