/*
 * Gives a fixed 50 millisecond buzz through the system Vibrator service, and does nothing when the
 * device returns no vibrator.
 */
package com.solmeren.publicdomainbible.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil {

    /**
     * A short vibration, used to confirm a toggle.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}
