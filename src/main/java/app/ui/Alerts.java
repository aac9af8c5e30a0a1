/*
 * Singleton that queues event names under its own lock and sends events to Umeng's MobclickAgent.
 * show(name) only queues. show() copies and clears the queue inside the lock, then sends outside
 * it, so names queued meanwhile wait for the next call. cancelAll drops queued names.
 */
package app.ui;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Analytics events: sent now, or queued by show(name) and sent together by show(). */
public class Alerts {
    private static final Alerts INSTANCE = new Alerts();
    private final List<String> pending = new ArrayList<String>();

    public static Alerts getInstance() {
        return INSTANCE;
    }

    public synchronized void show(String name) {
        pending.add(name);
    }

    public void show() {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<String>(pending);
            pending.clear();
        }
        for (String name : names) {
            send(name);
        }
    }

    public synchronized void cancelAll() {
        pending.clear();
    }

    public void send(String name) {
        sendWithParams(name, new HashMap<String, String>());
    }

    public void sendAlert(String name) {
        send(name);
    }

    /** Sends the event with its parameters as text. */
    public void sendWithParams(String name, Map<String, ?> params) {
        // Events are dropped, not queued, while BoostApplication.getInstance is null.
        if (BoostApplication.getInstance() != null) {
            Map<String, String> values = new HashMap<String, String>();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Every value becomes its String.valueOf text, so a null value is sent as "null".
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            MobclickAgent.onEvent(BoostApplication.getInstance(), name, values);
        }
    }
}
