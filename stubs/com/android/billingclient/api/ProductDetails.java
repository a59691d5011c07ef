// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// The details the stand-in client answers for one product asked about: only its ID.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
