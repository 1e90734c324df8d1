// Stand-in for the ads SDK's ad listener (a = loaded, c = closed); all callbacks are empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Ad loaded. */
    public void a() {
    }

    public void b() {
    }

    /** Ad closed. */
    public void c() {
    }

    public void d() {
    }
}
