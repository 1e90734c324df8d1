// Stand-in for the support library's ContextCompat: the permission check hands on to Context.checkPermission.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    private ContextCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
