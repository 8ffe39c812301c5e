// Stand-in for Play Billing's Purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds just one SKU; Play Billing's Purchase is built from order JSON and a signature.
 */
public final class Purchase {
    private final String mSku;

    Purchase(String sku) { mSku = sku; }

    public ArrayList<String> getSkus() { return new ArrayList<>(List.of(mSku)); }
}
