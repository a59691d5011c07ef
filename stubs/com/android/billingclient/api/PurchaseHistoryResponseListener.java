// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Receives purchase history records; the stand-in client has no history query, so only the
// interface is here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
