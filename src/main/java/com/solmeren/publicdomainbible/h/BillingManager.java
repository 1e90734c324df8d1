/*
 * Keeps one shared billing manager that reads the store's product list and stores whether the user
 * owns any of the configured products. start() creates a BillingHelper, registers it on the
 * application and begins setup; when setup succeeds it queries the inventory for the configured
 * SKU ids, and inventoryListener turns the answer into ProductVO entries. That listener then
 * records the owned/free state in Prefs, disposes the helper, clears it from the application and
 * runs the callback set by setOnInventoryFinished.
 */
package com.solmeren.publicdomainbible.h;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solmeren.publicdomainbible.analytics.AnalyticsApplication;
import com.solmeren.publicdomainbible.model.ProductVO;
import com.solmeren.publicdomainbible.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

	private BillingHelper helper;
	private Context context;
	private static BillingManager instance = null;
	private String[] skuIds;
	private String publicKey;
	private List<ProductVO> products = new ArrayList<>();
	private static boolean setupStarted = false;
	private Runnable onInventoryFinished;

	/**
	 * The context must be an Activity, because the helper is read from its Application; if the
	 * cast fails, the exception is only printed and helper stays null, so start() will create one.
	 */
	private BillingManager(Context context, String[] skuIds, String publicKey) {
		this.context = context;
		this.skuIds = skuIds;
		this.publicKey = publicKey;
		try {
			helper = ((AnalyticsApplication) ((Activity) context).getApplication()).getIabHelper();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call builds the instance, so the context, SKU ids and key of later calls are
	 * ignored.
	 */
	public static BillingManager getInstance(Context context, String[] skuIds, String publicKey) {
		if (instance == null) {
			instance = new BillingManager(context, skuIds, publicKey);
		}

		return instance;
	}

	/**
	 * The products of the last store answer, filled when the inventory query finishes.
	 */
	public List<ProductVO> getProducts() {
		return products;
	}

	public void setOnInventoryFinished(Runnable onInventoryFinished) {
		this.onInventoryFinished = onInventoryFinished;
	}

	public void start() {
		try {
			if (!setupStarted) {
				// A helper already held by the application makes start() do nothing, so a new
				// query only runs after the inventory listener has cleared it.
				if (helper == null) {
					helper = new BillingHelper(context, publicKey);

					((AnalyticsApplication) ((Activity) context).getApplication()).setIabHelper(helper);

					helper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
						@Override
						public void onIabSetupFinished(BillingResult result) {
							Log.i("script ", "onIabSetupFinished()");
							if (!result.isFailure()) {
								Log.i("script ", "onIabSetupFinished() SUCCESS");
								List<String> additionalSkuList = new ArrayList<>();
								for (int i = 0; i < skuIds.length; i++) {
									additionalSkuList.add(skuIds[i]);
								}
								helper.queryInventoryAsync(true, additionalSkuList,
										inventoryListener);
							} else {
								Log.i("script ", "onIabSetupFinished() FAIL " + result);
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// //////// BILLING ///////////
	private BillingHelper.QueryInventoryFinishedListener
			inventoryListener = new BillingHelper.QueryInventoryFinishedListener() {
		// Runs after the inventory query that start() launches, whether the query succeeded or
		// failed.
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
			// Starts from the stored flag, default true, so a failed query or an exception writes
			// back the previous value unchanged.
			boolean isFreeApp = Prefs.getBoolean(context, "IS_FREE_APP", true);
			// Cleared first, so a failed query leaves callers with an empty list.
			products.clear();

			try {
				Log.i("script ", "onIabSetupFinished()");

				if (result.isFailure()) {
					Log.i("script ", "onIabSetupFinished() FAIL " + result);
				} else {
					if (inventory != null) {
						for (int i = 0; i < skuIds.length; i++) {
							// SKUs the store returned no details for are skipped and get no
							// ProductVO.
							if (inventory.hasDetails(skuIds[i])) {
								Log.i("script ", "SKU.........: " + inventory
										.getSkuDetails(skuIds[i]).getProductId());
								Log.i("script ", "DESCRIPTION.: " + inventory
										.getSkuDetails(skuIds[i]).getDescription());
								Log.i("script ", "PRINCE......: " + inventory
										.getSkuDetails(skuIds[i]).getPrice());
								Log.i("script ", "TITLE.......: " + inventory
										.getSkuDetails(skuIds[i]).getTitle());
								Log.i("script ", "TYPE........: " + inventory
										.getSkuDetails(skuIds[i]).getType());
								Log.i("script ", "IS BUY......: " + (inventory
										.hasPurchase(skuIds[i]) ? "COMPRADO" : "COMPRAR"));
								Log.i("script ", "TYPE.......................................................");

								ProductVO prodVO = new ProductVO();
								prodVO.setProdDescription(inventory.getSkuDetails(skuIds[i])
										.getDescription());
								prodVO.setProdHasPurchase(
										inventory.hasPurchase(skuIds[i]));
								prodVO.setProdPrice(inventory.getSkuDetails(skuIds[i])
										.getPrice());
								prodVO.setProdSku(inventory.getSkuDetails(skuIds[i])
										.getProductId());
								prodVO.setProdType(inventory.getSkuDetails(skuIds[i])
										.getType());
								prodVO.setProdTitle(inventory.getSkuDetails(skuIds[i])
										.getTitle());
								products.add(prodVO);

								if (!prodVO.getProdHasPurchase()) {
									Log.i("script", "Aplicativo Grátis");
									isFreeApp = true;
									Prefs.setBoolean(context, "IS_FREE_APP", true);
								} else {
									// The first purchased product ends the check
									isFreeApp = false;
									Log.i("script", "Assinatura ou compra vitalícia ativa");
									Prefs.setBoolean(context, "IS_FREE_APP", false);
									// The stored value is the current time in milliseconds plus
									// the int product 960 * 36000, which is 34,560,000 and fits in
									// an int without overflow.
									Prefs.setLong(context, "LAST_VERIFICATION_IS_FREE", System.currentTimeMillis() + (960 * 36000));
									// Later SKUs are not examined or added, so with SKUs a, b, c
									// where only b is owned, the list holds a and b and the flag
									// ends false.
									break;
								}
							}
						}
					}
				}

				// Closed helper
				if (helper != null)
					helper.dispose();

				// Dropping the helper here and in the application lets the next start() build a
				// new one and query again.
				helper = null;

				((AnalyticsApplication) ((Activity) context).getApplication()).setIabHelper(helper);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Written outside the try, so it is stored and the callback still runs even if
			// processing threw.
			Prefs.setBoolean(context, "IS_FREE_APP", isFreeApp);
			if (onInventoryFinished != null)
				onInventoryFinished.run();
		}

	};

}
