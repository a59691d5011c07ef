/*
 * Defines the notifications BillingClientService sends to its owner: setup and restore completion,
 * failures with error codes, purchase history, and consume or acknowledge completion. The
 * PurchasedResultFlow returned by onBillingClientPurchased decides whether the service consumes
 * the purchase, acknowledges it or does nothing.
 */
package com.valdalin.merce_saga2eng;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

interface BillingClientCallback {

    enum PurchasedResultFlow {

        NONE,
        CONSUME, //コンシューマ
        ACKNOWLEDGE //コンシューマ以外
    }

    void onBillingClientSetupFinish(boolean success);

    void onBillingClientPurchaseFailed(int errorCode);

    void onBillingClientRestoreFinish(boolean success);

    void onBillingClientPurchaseHistory(List<PurchaseHistoryRecord> purchaseHistoryRecords);

    BillingClientCallback.PurchasedResultFlow onBillingClientPurchased(String productID, String PurchaseToken);

    void onBillingClientFinishConsume(String productID, boolean isRestore, String PurchaseToken);

    void onBillingClientFinishAcknowledge(String productID, boolean isRestore, String PurchaseToken);
}
