/*
 * A started, unbindable service whose timer task posts a notification and which, when destroyed,
 * stops its timer and broadcasts an action aimed at restarting it.
 */
package com.solmeren.publicdomainbible.i;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.solmeren.publicdomainbible.angdatingbiblia.R;

import java.util.Timer;
import java.util.TimerTask;

public class SyncDeviceService extends Service {

    private Timer timer;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Log.i("SyncDeviceService", "Running...");
            showNotification();
        }
    };

    /**
     * Each call posts with notification id 1, so a new notification replaces the previous one
     * rather than stacking.
     */
    public void showNotification() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("Sync");

        String url = "";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its intent instead of creating a new one.
        PendingIntent pIntent = PendingIntent.getActivity(getBaseContext(), 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Context context = getApplicationContext();
        // Auto-cancel dismisses the notification when tapped, and DEFAULT_SOUND plays the system
        // sound on posting.
        Notification noti = new NotificationCompat.Builder(context).setContentTitle("TITLE")
                .setContentText("CONTENT TEXT").setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_grid).build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(1, noti);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel failures are only logged, so the broadcast below is still sent.
        try {
            timer.cancel();
            timerTask.cancel();
        } catch (Exception e) {
            Log.e("SyncDeviceService", e.getMessage(), e);
        }
        // The custom action lets a receiver listening for it react to this service stopping.
        sendBroadcast(new Intent("com.solmeren.publicdomainbible.receiver.BOOT_RECEIVER"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
