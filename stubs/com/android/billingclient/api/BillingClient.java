// Stand-in for Play Billing 4 and its builder: only added products exist; only paid ones are owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONException;

public final class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final Map<String, SkuDetails> sProducts = new HashMap<>();
    private static final Set<String> sPaid = new HashSet<>();
    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);

    private BiConsumer<BillingResult, List<Purchase>> mListener;

    public static void addProduct(String skuDetailsJson) throws JSONException {
        SkuDetails skuDetails = new SkuDetails(skuDetailsJson);
        sProducts.put(skuDetails.getSku(), skuDetails);
    }

    public static void pay(String sku) { sPaid.add(sku); }

    public static BillingClient newBuilder(Context context) { return new BillingClient(); }

    public BillingClient setListener(BiConsumer<BillingResult, List<Purchase>> listener) {
        mListener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() { return this; }

    public BillingClient build() { return this; }

    /**
     * Reports OK at once; the real client connects in the background and answers later.
     */
    public void startConnection(Consumer<BillingResult> listener) {
        listener.accept(OK);
    }

    private static List<SkuDetails> products(Collection<String> skus, String skuType) {
        return skus.stream().map(sProducts::get).filter(p -> p != null && p.getType().equals(skuType)).toList();
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, BiConsumer<BillingResult, List<SkuDetails>> listener) {
        listener.accept(OK, products(params.mSkusList, params.mSkuType));
    }

    /**
     * Calls the purchase listener at once, with a purchase for a paid SKU and USER_CANCELED
     * otherwise; Play Billing opens its purchase screen and answers later.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.mSkuDetails.getSku();
        if (sPaid.contains(sku)) {
            mListener.accept(OK, List.of(new Purchase(sku)));
        } else {
            mListener.accept(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
    }

    public void queryPurchasesAsync(String skuType, BiConsumer<BillingResult, List<Purchase>> listener) {
        listener.accept(OK, products(sPaid, skuType).stream().map(p -> new Purchase(p.getSku())).toList());
    }
}
