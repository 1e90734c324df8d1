// Stand-in for the support library's MultiDex: install is a no-op, since classes load from the class path on the JVM and multidex is not needed.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
