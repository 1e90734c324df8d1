/*
 * Parses one store product JSON string into its id, type, price, title and description, and keeps
 * the raw text for toString.
 */
package com.solmeren.publicdomainbible.h;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	String sku;
	String productId;
	String title;
	String description;
	String price;
	String type;
	String json;

	public SkuDetails(String sku, String json) throws JSONException {
		this.sku = sku;
		this.json = json;

		// Malformed JSON makes the constructor throw JSONException; missing keys do not throw,
		// because optString returns an empty string for them.
		JSONObject jsonObject = new JSONObject(json);
		productId = jsonObject.optString("productId");
		type = jsonObject.optString("type");
		price = jsonObject.optString("price");
		title = jsonObject.optString("title");
		description = jsonObject.optString("description");

	}

	public String getProductId() {
		return productId;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}
