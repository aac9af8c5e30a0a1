/*
 * Keeps one NetworkMonitor2 built on the application context; start3 registers it and stop3
 * unregisters it, so call them in pairs.
 */
package app.ui;

import android.content.Context;

/** Watches the network while events are tracked (EventTracker3), so kept events go out when it comes up. */
public class DeviceInfoMonitor {
    private final NetworkMonitor2 monitor;

    public DeviceInfoMonitor(Context context) {
        // Prefers the application context so the monitor holds no screen, and falls back to the
        // given context when that is null.
        monitor = new NetworkMonitor2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public void start3() {
        monitor.register();
    }

    public void stop3() {
        monitor.unregister();
    }
}
