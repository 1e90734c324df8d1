package com.solmeren.publicdomainbible.h;

import android.content.Context;
import android.os.Handler;

import com.android.vending.billing.AppStore;

import org.json.JSONException;

import java.util.List;

/**
 * Talks to the app store's billing service: setup, the inventory of in-app products and the
 * purchase flow. Signatures are checked by the store, so the public key is not used here.
 */
public class BillingHelper {

	private static final String ITEM_TYPE_INAPP = "inapp";
	// The helper's own code is negative; the store's are zero or positive.
	private static final int RESULT_BAD_RESPONSE = -1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(BillingResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(BillingResult result);
	}

	private Handler handler;

	public BillingHelper(Context context, String publicKey) {
		handler = new Handler(context.getMainLooper());
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new BillingResult(AppStore.isBillingSupported(), null));
	}

	/**
	 * Asks the store on the main thread's queue and answers there: the details of moreSkus (when
	 * querySkuDetails) and the purchases.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				try {
					if (querySkuDetails) {
						for (String json : AppStore.getSkuDetails(moreSkus)) {
							inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
						}
					}
					for (String json : AppStore.getPurchases()) {
						inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, json));
					}
				} catch (JSONException e) {
					listener.onQueryInventoryFinished(new BillingResult(RESULT_BAD_RESPONSE, e.getMessage()), null);
					return;
				}
				listener.onQueryInventoryFinished(new BillingResult(AppStore.RESULT_OK, null), inventory);
			}
		});
	}

	/**
	 * Asks the store to sell sku; the listener gets the store's answer.
	 */
	public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
		int response = AppStore.buy(sku);
		listener.onIabPurchaseFinished(new BillingResult(response, response == AppStore.RESULT_OK
				? null : "Nothing was bought"));
	}

	/**
	 * Ends the use of the store: answers still pending are dropped.
	 */
	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}

	public static String getResponseDesc(int code) {
		switch (code) {
			case AppStore.RESULT_OK:
				return "OK";
			case AppStore.RESULT_BILLING_UNAVAILABLE:
				return "Billing unavailable";
			case RESULT_BAD_RESPONSE:
				return "Bad response from the store";
			default:
				return "Unknown response " + code;
		}
	}
}
