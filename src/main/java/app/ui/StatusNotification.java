/*
 * Provides one notification instance through a holder class, passing 100 to the base constructor.
 * buildNotification picks one of two forms based on the launch count. When the count is 0, it
 * builds a low-importance notification with a custom RemoteViews layout that is hidden on the lock
 * screen. Otherwise it uses the builder from NotificationHelper. onStart and onStop do nothing.
 */
package app.ui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

public class StatusNotification extends BaseNotification {

    private static final String CHANNEL_ID = StringDecoder.decode("");

    private StatusNotification() {
        super(100);
    }

    /**
     * The holder's class initialization creates the instance on the first getInstance call, and
     * the JVM runs that initialization once.
     */
    public static class InstanceHolder {
        public static final StatusNotification INSTANCE = new StatusNotification();

        private InstanceHolder() {
        }
    }

    public static StatusNotification getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    @Override
    public Notification buildNotification() {
        Application context = BoostApplication.getInstance();
        if (AppConfig.getInstance().getLaunchCount() == 0) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ic);
            // VISIBILITY_SECRET keeps the notification off the secure lock screen.
            builder.setVisibility(Notification.VISIBILITY_SECRET);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.remote_layout);
            builder.setContent(remoteViews);

            // From Android O, a notification must name a channel. Creating the channel on every
            // build is harmless, because an existing channel with the same id keeps its
            // importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager)
                        context.getSystemService(StringDecoder.decode(""));

                if (nm != null) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    nm.createNotificationChannel(channel);
                }
                // The channel id is set even when the NotificationManager lookup returned null.
                builder.setChannelId(CHANNEL_ID);
            }

            return builder.build();
        }
        return NotificationHelper.buildNotification(context).build();
    }
}
