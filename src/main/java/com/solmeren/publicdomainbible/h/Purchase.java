package com.solmeren.publicdomainbible.h;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it. Malformed JSON throws JSONException.
 */
public class Purchase {

	String itemType;
	String sku;

	public Purchase(String itemType, String json) throws JSONException {
		this.itemType = itemType;
		sku = new JSONObject(json).optString("productId");
	}

	public String getSku() {
		return sku;
	}

	public String getItemType() {
		return itemType;
	}
}
