/*
 * Builds and posts a notification whose title is the given name. On Android 8 and later, where a
 * channel is required, it creates the channel first.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.app.booster.R;

/** Posts a plain notification titled with an item's name (one per name). */
public final class NotificationPoster {

    private static final String CHANNEL_ID = "items";

    private NotificationPoster() {
    }

    public static void post(Context context, String name) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || name == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic).setContentTitle(name).setAutoCancel(true);
        // The id is the name's hash, so posting "Update" twice replaces the first notification,
        // and two names with the same hash also replace each other.
        manager.notify(name.hashCode(), builder.build());
    }
}
