// Stand-in for the ads SDK's ad listener; all callbacks are empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void b() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }
}
