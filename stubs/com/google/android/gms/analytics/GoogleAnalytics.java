// Stand-in for the analytics SDK's entry point; hands out in-memory trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read; each call returns a new, empty tracker. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
