// Stand-in for the analytics SDK's hit builders; only the event builder (a_2) the app uses.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    public static final String KEY_TYPE = "type";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LABEL = "label";

    /** Event hit builder: a(category), b(action), c(label), then a() builds the hit map. */
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<String, String>();

        public a_2() {
            hit.put(KEY_TYPE, "event");
        }

        public a_2 a(String category) {
            hit.put(KEY_CATEGORY, category);
            return this;
        }

        public a_2 b(String action) {
            hit.put(KEY_ACTION, action);
            return this;
        }

        public a_2 c(String label) {
            hit.put(KEY_LABEL, label);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<String, String>(hit);
        }
    }
}
