// Stand-in for the support library's ContextCompat (short name `b` in android.support.v4.a): the permission check hands on to Context.checkPermission.
package android.support.v4.a;

import android.content.Context;
import android.os.Process;

public class b {

    private b() {
    }

    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
