// Stand-in for the ads SDK's ad request and its builder (test device ids only).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        // Kept but never read; the real SDK serves test ads to these device ids.
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
