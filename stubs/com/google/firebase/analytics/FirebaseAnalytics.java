// Stand-in for Firebase Analytics: logged events are only kept in memory for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<Map.Entry<String, Bundle>>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new AbstractMap.SimpleImmutableEntry<String, Bundle>(name,
                    params == null ? null : new Bundle(params)));
        }
    }

    /** Snapshot of logged events (name, params), oldest first. */
    public List<Map.Entry<String, Bundle>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Map.Entry<String, Bundle>>(events);
        }
    }

    public void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}
