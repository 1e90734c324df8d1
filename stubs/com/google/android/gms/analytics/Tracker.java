// Stand-in for the analytics SDK's tracker: sent hits are only kept in memory for tests to read.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    /**
     * Nothing is dispatched here, whereas the real tracker queues the hit for upload.
     */
    public void send(Map<String, String> hit) {
        synchronized (sentHits) {
            sentHits.add(new HashMap<String, String>(hit));
        }
    }

    /** A snapshot of every hit sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<Map<String, String>>(sentHits);
        }
    }
}
