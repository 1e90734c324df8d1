/*
 * Holds fixed app-wide flags for debug output and ad removal, and the ad-free product id.
 */
package com.solmeren.publicdomainbible;

public class AppConstants 
{
	public final static boolean debugEnabled = Boolean.TRUE;
	public final static String[] adFreeProductIds = {"remover_ads_app"};
	public static final boolean  adsRemoved = Boolean.TRUE;
}
