// Stand-in for the ads SDK's interstitial: loads succeed at once; show() displays nothing and reports closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        this.listener = l;
    }

    public void loadAd(AdRequest request) {
        // Marks the ad loaded at once without calling onAdLoaded, which the real SDK calls after a
        // network fetch.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows nothing; synchronously reports the ad as closed through the listener's onAdClosed(). */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
