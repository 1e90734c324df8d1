package com.solmeren.publicdomainbible.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks once for the user's consent to personalised ads. The answer is kept under ADS_CONSENT
 * (1 yes, 0 no); while none is stored the question is asked at each call.
 */
public class ConsentManager {

    private static ConsentManager instance;

    public static ConsentManager getInstance() {
        if (instance == null)
            instance = new ConsentManager();
        return instance;
    }

    public void showConsentFormIfNeeded(final Activity activity) {
        if (Prefs.getInt(activity, "ADS_CONSENT", -1) != -1) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May we show you ads based on your interests? You can use the app either way.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.setInt(activity, "ADS_CONSENT", 1);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.setInt(activity, "ADS_CONSENT", 0);
                    }
                })
                .show();
    }
}
