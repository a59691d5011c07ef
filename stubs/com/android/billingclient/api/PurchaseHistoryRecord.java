// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// One purchase history record (products and token), built from its JSON like Purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PurchaseHistoryRecord {

    private final List<String> products;
    private final String purchaseToken;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.products = Purchase.readProducts(json);
        this.purchaseToken = json.optString("purchaseToken");
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
