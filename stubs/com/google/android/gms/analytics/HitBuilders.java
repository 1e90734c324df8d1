// Stand-in for the analytics SDK's hit builders; only the event builder the app uses.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /**
     * Hits from the real SDK use its own parameter keys, not these plain names.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LABEL = "label";

    /** Event hit builder: category, action and label, then build() makes the hit map. */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put(KEY_TYPE, "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put(KEY_CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put(KEY_ACTION, action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put(KEY_LABEL, label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }
}
