// Stand-in for the ads SDK's banner view: a plain visible "Ad" label whose loads always succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

/**
 * loadAd completes by posting to the main Looper; the listener's onAdLoaded() is then called (AdsManager
 * sets it right after loadAd).
 */
public class AdView extends android.widget.TextView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
        if (size != null) {
            setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
        }
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The real view fetches an ad over the network and can report onAdFailedToLoad
                // instead.
                listener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener l) {
        this.listener = l;
    }
}
