// Stand-in for the support library's NotificationManagerCompat (short name `ah`): hands on to android.app.NotificationManager.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class ah {

    private final NotificationManager manager;

    private ah(NotificationManager manager) {
        this.manager = manager;
    }

    /** from(Context). */
    public static ah a(Context context) {
        return new ah((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** notify(id, notification). */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
