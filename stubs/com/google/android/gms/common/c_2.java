// Stand-in for the play-services availability checker; services always report as available.
package com.google.android.gms.common;

import android.content.Context;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    /** Availability code for the given context: always ConnectionResult.SUCCESS. */
    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
