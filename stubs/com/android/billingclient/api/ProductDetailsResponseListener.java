// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// Receives the product details a details query returns.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
