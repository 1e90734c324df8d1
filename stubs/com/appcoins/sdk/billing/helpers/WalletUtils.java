// Stand-in for the AppCoins wallet helper; only keeps the context it is given.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;

public final class WalletUtils {
    private static Context context;

    private WalletUtils() {
    }

    public static void setContext(Context c) {
        context = c;
    }
}
