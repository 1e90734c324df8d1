// Stand-in for the support library's NotificationCompat (short name `z`), holding its Builder `z.c`: builds with android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class z {

    /** Notifications go to this channel on Android 8 and later; it is created when missing. */
    static final String CHANNEL_ID = "default";

    public static class c {

        private final Notification.Builder builder;

        public c(Context context) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(new NotificationChannel(
                            CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
        }

        /** Title. */
        public c a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public c b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Content intent. */
        public c a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Defaults (sound, vibration, lights). */
        @SuppressWarnings("deprecation")
        public c b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** Auto cancel. */
        public c a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Small icon. */
        public c a(int iconRes) {
            builder.setSmallIcon(iconRes);
            return this;
        }

        /** Build. */
        public Notification a() {
            return builder.build();
        }
    }
}
