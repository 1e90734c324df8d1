/*
 * Holds the product details and purchases from one store query, keyed by product id and by
 * purchase SKU, for lookups by BillingManager.
 */
package com.solmeren.publicdomainbible.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

	Map<String, SkuDetails> skuDetails = new HashMap<>();
	Map<String, Purchase> purchases = new HashMap<>();

	Inventory() {
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	void addPurchase(Purchase p) {
		purchases.put(p.getSku(), p);
	}

	void addSkuDetails(SkuDetails d) {
		// Keyed by productId rather than the sku passed to SkuDetails, so lookups must use the
		// product id.
		skuDetails.put(d.getProductId(), d);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public boolean hasDetails(String sku) {
		return skuDetails.containsKey(sku);
	}

	/**
	 * Collects the SKUs of purchases whose item type equals the argument, so the parameter is
	 * compared with a type, not with a SKU.
	 */
	List<String> getPurchasesForSku(String sku) {
		List<String> p = new ArrayList<>();
		for (Purchase purchase : purchases.values()) {
			if (purchase.getItemType().equals(sku)) {
				p.add(purchase.getSku());
			}
		}

		return p;

	}

}
