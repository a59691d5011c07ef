// Stand-in for Play Billing's API: the Play Store billing service can't be had here.
// The products a purchase flow is launched for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the products that a purchase flow is launched for. Unlike Play Billing, these builders
 * check nothing: Play Billing's build() throws IllegalArgumentException on an empty product list,
 * and ProductDetailsParams.build() throws when ProductDetails is missing.
 */
public final class BillingFlowParams {

    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    List<String> getProductIds() {
        List<String> ids = new ArrayList<>();
        for (ProductDetailsParams params : productDetailsParamsList) {
            ids.add(params.productDetails.getProductId());
        }
        return ids;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
