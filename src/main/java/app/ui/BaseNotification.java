/*
 * Base for one notification kept under a fixed id: each refresh builds it again and posts it with
 * NotificationManager.notify, which replaces the one already shown under that id.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.app.booster.app.BoostApplication;

/** A notification kept up to date under a fixed id: refresh() builds it again and posts it. */
public abstract class BaseNotification {

    private final int id;
    private boolean started;

    protected BaseNotification(int id) {
        this.id = id;
    }

    /** Called before the notification is first posted. */
    public abstract void onStart();

    /** Called when the notification is taken away. */
    public abstract void onStop();

    public abstract Notification buildNotification();

    public void refresh() {
        Notification notification = buildNotification();
        if (notification == null) return;
        NotificationManager manager = (NotificationManager) BoostApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // onStart runs once, on the first refresh that actually posts; a null build or a missing
        // manager returns first and leaves onStart for a later call.
        if (!started) {
            started = true;
            onStart();
        }
        manager.notify(id, notification);
    }
}
