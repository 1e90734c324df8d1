package com.solmeren.publicdomainbible.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solmeren.publicdomainbible.angdatingbiblia.R;
import com.solmeren.publicdomainbible.util.Prefs;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Classe que trabalha para renderizar os banners na tela e chamar o interstitial quando necessario.
 * eh o reposnsavel para funcionar os eventos de exibir interstitial assim como renderizar o banner no layout informado.
 */
public class AdsManager {

	/**
	 * Single shared instance, created on first getInstance(). It keeps the last activity, the
	 * context and the one interstitial across screens.
	 */
	private static AdsManager instance;

	private Activity activity;
	private Context context;// contexto usado para iniciar as atividades
	/**
	 * Keyed by activity. A new banner for the same activity replaces the previous entry. Key and
	 * banner are held weakly, so a closed screen and its banner are released.
	 */
	private Map<Object, Object> views = new WeakHashMap<Object, Object>();

	private InterstitialAd interstitial = null;

    /**
     * momento em que o ultimo intersticial foi exibido
     */
	private long lastShownTime = 0;

    /**
     * Intent que esta pendente por conta do inteirsticial
     */
    private Intent pendingIntent = null;


	/**
	 * Reservado para preparar o layout do banner; atualmente nao faz nada.
	 */
	private void prepareLayout(LinearLayout container){


	}

	/**
	 * Assumes the interstitial already exists. It is only called from initInterstitial and from
	 * its listener.
	 */
	private void loadInterstitialRequest(){
		AdRequest adRequestInterstitial  = new AdRequest.Builder().addTestDevice("D83C7429C8F3AA7F90898A803A546208")
				.addTestDevice("1C96F7EB94670869E6AF3909564827F0")
				.build();
		interstitial.loadAd(adRequestInterstitial);
	}

	/**
	 * Cria o intersticial, caso ainda nao exista, e carrega um novo anuncio.
	 * @param activity activity usada para criar o intersticial
	 */
	private void initInterstitial(Activity activity){
		// Only the first call creates the ad and attaches the listener. Later calls just request a
		// new ad.
		if(interstitial == null) {
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(activity.getResources().getString(R.string.banner_intersticial));


			// Callback onAdClosed() reloads the ad so the next one is ready, then starts the pending intent
			// through context. withContext must have been called before this.
			interstitial.setAdListener(new AdListener() {
				// recarrega o intersticial e segue para a intent pendente
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					loadInterstitialRequest();
					if(pendingIntent != null)
						context.startActivity(pendingIntent);
				}
			});
		}
		loadInterstitialRequest();
	}

	/**
	 * Pega a instancia para ser usado pela app.
	 */
	public static AdsManager getInstance() {
		if (instance == null)
			instance = new AdsManager();
		return instance;
	}

	/**
	 * Cria o banner e o coloca no container R.id.ads da activity.
	 * @param activity activity que contem o container
	 * @param resId recurso de string com o id do bloco de anuncios
	 */
	public AdView loadBanner(final Activity activity,int resId) {

		this.activity = activity;
		LinearLayout container = activity.findViewById(R.id.ads);
		return buildBannerView(activity,activity.getResources().getString(resId),container);
	}

	/**
	 * Renderiza o banner que esta sendo solicitado no layout que tem container da peça.
	 * @param container container do banner
	 */
	public AdView loadBannerInto(final Activity activity,LinearLayout container,int stringRes) {
		this.activity = activity;
		return buildBannerView(activity,activity.getResources().getString(stringRes),container);
	}

	private AdView buildBannerView(final Activity activity, String url, final LinearLayout linearContainer){
		this.activity = activity;
		AdView adView = new AdView(activity);
		views.put(activity, new WeakReference<Object>(adView));
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(url);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("D83C7429C8F3AA7F90898A803A546208")
				.addTestDevice("1C96F7EB94670869E6AF3909564827F0")
				.build();
		adView.loadAd(adRequest);
		adView.setAdListener(createAdListener(adView, linearContainer));
		// The interstitial is created once, with the first activity that builds a banner.
		if (interstitial == null) {
			initInterstitial(activity);
		}

		prepareLayout(linearContainer);
		ensureInterstitial(activity);
		return adView;
	}

	public AdsManager withContext(Context c){
		this.context = c;
		// Context must be an Activity; any other Context throws ClassCastException here.
		ensureInterstitial((Activity)context);
		return this;
	}

	private AdListener createAdListener(final View view,final LinearLayout linearContainer){
		return new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			// coloca o banner no container
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Clears the container first so it holds only this banner each time onAdLoaded() fires.
				linearContainer.removeAllViewsInLayout();
				linearContainer.addView(view);
			}

			@Override
			public void b() {
				super.b();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void d() {
				super.d();
			}

		};

	}

	/**
	 * Garante que o intersticial esta inicializado.
	 */
	private void ensureInterstitial(Activity activity) {
		if(interstitial == null) {
			initInterstitial(activity);
		}
	}

	/**
	 * Inicia uma atividade externa em um contexto diferente do contexto que esta atualmente
	 */
	public void startActivityWithAd(Intent i) {
		// Stored before showing so the interstitial listener can start it once the ad is done.
		pendingIntent = i;
			boolean shownInterstitial = false;
		try {
			// Shows only when isLoaded() is true and more than 120000 ms (2 minutes) have passed since
			// the last show. lastShownTime starts at 0, so the first ad is allowed. Any exception
			// here is swallowed and the intent is started directly.
			if (interstitial.isLoaded() && (Calendar.getInstance().getTimeInMillis() - lastShownTime) > 120000) {
				interstitial.show();
				shownInterstitial = true;
				lastShownTime = Calendar.getInstance().getTimeInMillis();
			}
		} catch (Exception ex) {
		}

		/**
		 * if no interstitial, just move on
		 */
		if (!shownInterstitial) {
			if (i == null) {
				return;
			}

			// If the animated start throws, it falls through to a plain start without animation.
			if (Prefs.shouldShowAnimations(context)) {
				Bundle options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
				try {
					ActivityCompat.startActivity(context, i, options);
					return;
				} catch (Exception ex) {
				}
			}

			// Uses the activity from the last banner load, not context.
			activity.startActivity(i);
			return;
		}
	}

}
