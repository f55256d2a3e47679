/*
 * Started service that posts one ongoing, low-importance notification showing the app name and
 * notification_text; tapping it opens the splash screen. onDestroy removes it again. Posting and
 * cancelling use the same NOTIFICATION_ID, so each start command replaces the notification instead
 * of adding another. onBind returns null, so clients cannot bind to it.
 */
package z0;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talbebex.ramgamebooster.R;
import com.talbebex.ramgamebooster.ram.ui.SplashActivty;

/**
 * While it runs, a notification with the app's name stands in the shade; tapping it opens the
 * app.
 */
public class NotificationService extends Service {
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "booster";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel again with an existing
        // id does not fail, so this can run on every start command.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Request code 0 with the same intent gives the same PendingIntent on every call.
        // FLAG_IMMUTABLE stops the receiver from altering its intent.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivty.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.rocket)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setContentIntent(open)
                .setOngoing(true)
                .build());
        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
