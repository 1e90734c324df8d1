package com.solmeren.publicdomainbible.analytics;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.appcoins.migrator.InitialSetup;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.h.BillingHelper;

/**
 * Aplicacao onde as inicializacoes dos SDKs (carteira, imagens, Firebase) ficam agrupadas.
 * Guarda tambem o rastreador do analytics e o helper de compras.
 */
public class AnalyticsApplication extends MultiDexApplication
{
	/**
	 * Multidex is installed right after the base context is attached, so classes in secondary dex
	 * files can be loaded before onCreate runs.
	 */
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	private Tracker mTracker;// google analytics
	/**
	 * instancia do helper responsavel pela compra
	 */
	private BillingHelper iabHelper;

	@Override
	public void onCreate()
	{
		// The wallet context and the POA setup run before super.onCreate(). Both only need
		// getApplicationContext(), which is already valid once attachBaseContext has run.
		setApplicationContextSDK();
		launchPOA();

		super.onCreate();


		Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
				.a(true)
				.build());
		// Firebase persistence must be enabled before any other use of this database instance, so
		// it stays right after initialization in onCreate.
		FirebaseApp.initializeApp(this);
		//habilita a persistencia local
		FirebaseDatabase.getInstance().setPersistenceEnabled(true);
	}

	public void launchPOA(){
		InitialSetup.startPOA(this,getApplicationContext());
	}

	/**
	 * No SDK da carteira eh preciso passar o context da aplicacao.
	 */
	public void setApplicationContextSDK() {
		WalletUtils.setContext(getApplicationContext());
	}

	/**
	 * Obtem o rastreador do google analytics para poder usar.
	 */
	public synchronized Tracker getDefaultTracker() {
		// Created lazily. The method is synchronized, so concurrent callers share one tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(R.xml.global_tracker);
		}

		return mTracker;
	}

	/**
	 * Guarda a referencia do IAB Helper
	 */
	public com.solmeren.publicdomainbible.analytics.AnalyticsApplication setIabHelper(BillingHelper iabHelper) {
		// Returns this so calls can be chained. Passing null clears the stored helper.
		this.iabHelper = iabHelper;
		return this;
	}

	/**
	 * Retorna a referencia do IAB Helper
	 */
	public BillingHelper getIabHelper() {
		return iabHelper;
	}
}
