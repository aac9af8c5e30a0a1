package app.ui;

import app.ui.RT0;

/**
 * Registers and unregisters subscribers only when their state changes.
 */

public class EventBusHelper {
    public static void register(Object obj) {
        if (!RT0.f().o(obj)) {
            RT0.f().v(obj);
        }
    }

    public static void unregister(Object obj) {
        if (RT0.f().o(obj)) {
            RT0.f().A(obj);
        }
    }
}
