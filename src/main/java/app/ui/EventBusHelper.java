package app.ui;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers only when their state changes.
 */

public class EventBusHelper {
    public static void register(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    public static void unregister(Object obj) {
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }
}
