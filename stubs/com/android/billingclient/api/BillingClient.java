// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// This client answers "unpaid": setup succeeds (unless a test sets setupResponseCode), product
// details come back for the products asked, a purchase flow ends with USER_CANCELED (or
// ITEM_ALREADY_OWNED for an owned product), and purchase queries return ownedPurchases.
// Results are posted to the main looper, as Play delivers them later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The store's owned purchases. Empty unless a test adds to it; consuming removes from it. */
    public static final List<Purchase> ownedPurchases = new ArrayList<>();

    /** Response code that setup answers with; a test sets e.g. BILLING_UNAVAILABLE to fail it. */
    public static int setupResponseCode = BillingResponseCode.OK;

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ended = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        final BillingResult result = result(setupResponseCode);
        post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        // Nothing is delivered after this, as with a closed connection.
        ended = true;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        final QueryProductDetailsResult answer = new QueryProductDetailsResult(details);
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), answer));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // Every owned purchase is one-time (INAPP) here, so the product type filters nothing.
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK),
                new ArrayList<>(ownedPurchases)));
    }

    /** No payment is ever taken: the flow ends cancelled, or already-owned for an owned product. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = BillingResponseCode.USER_CANCELED;
        for (String productId : params.getProductIds()) {
            if (findOwnedByProduct(productId) != null) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        final BillingResult flowResult = result(code);
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(flowResult, null));
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        post(() -> {
            Purchase owned = findOwnedByToken(token);
            if (owned != null) {
                ownedPurchases.remove(owned);
            }
            listener.onConsumeResponse(result(owned != null
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        final String token = params.getPurchaseToken();
        post(() -> {
            Purchase owned = findOwnedByToken(token);
            if (owned != null) {
                owned.setAcknowledged();
            }
            listener.onAcknowledgePurchaseResponse(result(owned != null
                    ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase findOwnedByToken(String token) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase findOwnedByProduct(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Runs the callback on the main looper later, unless the connection has ended by then. */
    private void post(Runnable callback) {
        Runnable guarded = () -> {
            if (!ended) {
                callback.run();
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            guarded.run();
        } else {
            new Handler(main).post(guarded);
        }
    }
}
