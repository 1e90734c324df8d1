package com.solmeren.publicdomainbible.h;

import android.content.Context;

import java.util.List;

// SKELETON: replaced by the shop work (issue 6).
public class BillingHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(BillingResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(BillingResult result, Inventory inv); }
	public BillingHelper(Context context, String publicKey) { throw new UnsupportedOperationException(); }
	public void startSetup(OnIabSetupFinishedListener listener) { throw new UnsupportedOperationException(); }
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) { throw new UnsupportedOperationException(); }
	public void dispose() { throw new UnsupportedOperationException(); }
	public static String getResponseDesc(int code) { throw new UnsupportedOperationException(); }
}
