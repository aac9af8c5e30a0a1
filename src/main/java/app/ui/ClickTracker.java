/*
 * Lazily created singleton that turns tracking calls into analytics events. Every public method
 * builds a string map of the non-null action, label and page and passes it, with the event name,
 * to send, which logs it and hands it to MobclickAgent. The different names, track, trackClick and
 * trackEvent, all end in that same call.
 */
package app.ui;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Reports taps, page views and exits as analytics events. */
public class ClickTracker {
    private static final String TAG = "ClickTracker";
    private static volatile ClickTracker instance;

    public static ClickTracker getInstance() {
        // Double-checked locking; the volatile field makes the finished instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ClickTracker.class) {
                if (instance == null) {
                    instance = new ClickTracker();
                }
            }
        }
        return instance;
    }

    private void send(String event, Map<String, String> params) {
        Logger.event(TAG, event + " " + params);
        // With no application instance the event is only logged.
        if (BoostApplication.getInstance() != null) {
            MobclickAgent.onEvent(BoostApplication.getInstance(), event, params);
        }
    }

    /**
     * Null values are left out rather than sent empty; all three null gives an empty map.
     */
    private static Map<String, String> params(String action, String label, String page) {
        Map<String, String> map = new HashMap<String, String>();
        if (action != null) {
            map.put("action", action);
        }
        if (label != null) {
            map.put("label", label);
        }
        if (page != null) {
            map.put("page", page);
        }
        return map;
    }

    public void track(String event) {
        send(event, new HashMap<String, String>());
    }

    public void track(String event, String action, String label, String page) {
        send(event, params(action, label, page));
    }

    public void trackClick(String event) {
        track(event);
    }

    public void trackClick(String event, String action, String label, String page) {
        track(event, action, label, page);
    }

    public void trackEvent(String event, String action, String label, String page) {
        track(event, action, label, page);
    }

    public void trackPage(String page) {
        // Page views share the fixed event name "page" and differ only in the page value.
        send("page", params(null, null, page));
    }

    public void trackExit(String event, String page) {
        send(event, params("exit", null, page));
    }
}
