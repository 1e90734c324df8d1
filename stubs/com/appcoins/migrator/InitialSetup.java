// Stand-in for the AppCoins proof-of-attention setup; a no-op that keeps the contexts.
package com.appcoins.migrator;

import android.content.Context;

public final class InitialSetup {
    private static Context appContext;
    private static Context context;

    private InitialSetup() {
    }

    public static void startPOA(Context application, Context c) {
        appContext = application;
        context = c;
    }
}
