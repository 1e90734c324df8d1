// Stand-in for the play-services availability checker; services always report as available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Availability code for the given context: always ConnectionResult.SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context) {
        // The context is ignored, whereas the real checker inspects the services installed on the
        // device.
        return ConnectionResult.SUCCESS;
    }
}
