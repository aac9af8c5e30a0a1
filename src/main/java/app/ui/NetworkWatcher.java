/*
 * Remembers whether the network is up and calls DeviceInfo.sync each time it goes from down to up;
 * one lazily created instance is shared by every caller.
 */
package app.ui;

import android.content.Context;

/** Hears the network come and go (NetworkMonitor2): when it comes up, kept events are uploaded. */
public class NetworkWatcher {
    private static volatile NetworkWatcher instance;
    private final Context context;
    private volatile boolean connected;

    private NetworkWatcher(Context context) {
        // Holds the application context where there is one, so the shared instance does not keep
        // an activity alive; later getInstance arguments are ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkWatcher.class) {
                if (instance == null) {
                    instance = new NetworkWatcher(context);
                }
            }
        }
        return instance;
    }

    public void onConnected() {
        if (!connected) {
            connected = true;
            DeviceInfo.sync(context);
        }
    }

    public void onDisconnected() {
        connected = false;
    }
}
