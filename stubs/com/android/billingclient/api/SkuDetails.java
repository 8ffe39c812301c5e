// Stand-in for Play Billing's SkuDetails, read from the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final JSONObject mJson;

    /**
     * Unlike Play Billing, empty productId or type raises no error here.
     */
    public SkuDetails(String json) throws JSONException { mJson = new JSONObject(json); }

    public String getSku() { return mJson.optString("productId"); }

    public String getType() { return mJson.optString("type"); }

    public String getTitle() { return mJson.optString("title"); }

    public String getDescription() { return mJson.optString("description"); }

    public String getOriginalPrice() { return mJson.optString("original_price"); }

    public String getPriceCurrencyCode() { return mJson.optString("price_currency_code"); }
}
