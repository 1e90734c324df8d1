// Stand-in for the app store's in-app billing service: the app's product table; it takes no payment, so every purchase ends unpaid, and a product counts as bought only when a test records it.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppStore {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    /** SKU to the product's details as the store sends them (JSON). */
    private static final Map<String, String> PRODUCTS = new LinkedHashMap<>();
    private static final Set<String> purchased = new HashSet<>();

    static {
        PRODUCTS.put("remover_ads_app", "{\"productId\":\"remover_ads_app\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"title\":\"Remove ads\",\"description\":\"Read the Bible without ads.\"}");
    }

    private AppStore() {
    }

    /** In-app products are sold here. */
    public static int isBillingSupported() {
        return RESULT_OK;
    }

    /** The details (JSON) of the asked SKUs the store sells; unknown SKUs are left out. */
    public static List<String> getSkuDetails(List<String> skus) {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            if (PRODUCTS.containsKey(sku)) {
                details.add(PRODUCTS.get(sku));
            }
        }
        return details;
    }

    /** The purchases (JSON) of this app's products. */
    public static synchronized List<String> getPurchases() {
        List<String> list = new ArrayList<>();
        for (String sku : purchased) {
            // Only productId is filled; real purchase data also carries purchaseToken and
            // purchaseState.
            list.add("{\"productId\":\"" + sku + "\"}");
        }
        return list;
    }

    /** No payment can be made here: every purchase ends unpaid and nothing is recorded. */
    public static int buy(String sku) {
        // The real service answers a purchase request with an intent that opens the store's
        // payment screen.
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** Test hook: the product counts as bought from now on. */
    public static synchronized void recordPurchaseForTest(String sku) {
        purchased.add(sku);
    }

    /** Test hook: forgets every recorded purchase. */
    public static synchronized void reset() {
        purchased.clear();
    }
}
