// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// One purchase, built from its signed JSON and signature, as a test puts it in
// BillingClient.ownedPurchases. JSON keys read: "productId" or "productIds" (array),
// "purchaseToken", "purchaseState" (0 or absent = purchased, 4 = pending, else unspecified),
// "acknowledged".
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses a purchase from its JSON much as Play Billing does, but has no equals, hashCode or
 * toString over the JSON and signature.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String originalJson;
    private final String signature;
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;
    private boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.products = readProducts(json);
        this.purchaseToken = json.optString("purchaseToken");
        int state = json.optInt("purchaseState", 0);
        this.purchaseState = state == 0 ? PurchaseState.PURCHASED
                : state == 4 ? PurchaseState.PENDING : PurchaseState.UNSPECIFIED_STATE;
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    static List<String> readProducts(JSONObject json) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } else if (json.has("productId")) {
            ids.add(json.getString("productId"));
        }
        return Collections.unmodifiableList(ids);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Only this stub lets a purchase change after it is built; Play Billing's Purchase has no
     * setter for its acknowledged state.
     */
    void setAcknowledged() {
        acknowledged = true;
    }
}
