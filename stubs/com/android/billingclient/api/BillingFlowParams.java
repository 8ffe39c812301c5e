// Stand-in for Play Billing's BillingFlowParams and its builder.
package com.android.billingclient.api;

public final class BillingFlowParams {
    SkuDetails mSkuDetails;

    /**
     * The builder is the params object itself; Play Billing's newBuilder returns a separate
     * Builder.
     */
    public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams build() { return this; }
}
