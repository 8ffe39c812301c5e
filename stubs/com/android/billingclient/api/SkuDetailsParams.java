// Stand-in for Play Billing's SkuDetailsParams and its builder.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    List<String> mSkusList;
    String mSkuType;

    /**
     * As in BillingFlowParams, the builder is the params object itself.
     */
    public static SkuDetailsParams newBuilder() { return new SkuDetailsParams(); }

    public SkuDetailsParams setSkusList(List<String> skusList) {
        mSkusList = skusList;
        return this;
    }

    public SkuDetailsParams setType(String skuType) {
        mSkuType = skuType;
        return this;
    }

    public SkuDetailsParams build() { return this; }
}
