/*
 * Process-wide dispatcher that passes ad-load events to the listeners registered under an event
 * name, matched against the event's message field. The map has its own lock and each per-event
 * list has another. register and unregister take the map lock first, while dispatch releases the
 * map lock before it locks the list and calls the listeners.
 */
package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher implements AdSdk.AdLoadListener {
    private Map<String, CopyOnWriteArrayList<AdSdk.AdLoadListener>> listeners = new LinkedHashMap<>();
    private static EventDispatcher instance;

    synchronized public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }

        return instance;
    }

    private EventDispatcher() {
    }

    @Override
    public void onAdLoaded(LogEntry ev) {
        if (ev == null) {
            return;
        }

        CopyOnWriteArrayList<AdSdk.AdLoadListener> evListeners = null;
        // An event whose message has no registered list is dropped.
        synchronized (listeners) {
            evListeners = listeners.get(ev.message);
            if (evListeners == null) {
                return;
            }
        }

        synchronized (evListeners) {
            // Listeners run on the caller's thread while the list is locked. A slow listener
            // therefore stalls register and unregister calls for this event on other threads, and
            // those calls hold the map lock while they wait.
            for (AdSdk.AdLoadListener l : evListeners) {
                if (l == null) continue;
                l.onAdLoaded(ev);
            }
        }
    }

    public boolean register(String event, AdSdk.AdLoadListener listener) {
        if (listener == null || TextUtils.isEmpty(event)) {
            return false;
        }

        CopyOnWriteArrayList<AdSdk.AdLoadListener> evListeners = null;
        synchronized (listeners) {
            evListeners = listeners.get(event);
            if (evListeners == null) {
                evListeners = new CopyOnWriteArrayList<>();
                listeners.put(event, evListeners);
            }

            synchronized (evListeners) {
                // A listener already in the list is not added a second time, and the call returns
                // false.
                if (evListeners.contains(listener)) {
                    return false;
                }
                return evListeners.add(listener);
            }
        }
    }

    public boolean unregister(String event, AdSdk.AdLoadListener listener) {
        if (listener == null || TextUtils.isEmpty(event)) {
            return false;
        }

        CopyOnWriteArrayList<AdSdk.AdLoadListener> evListeners = null;
        synchronized (listeners) {
            evListeners = listeners.get(event);
            if (evListeners == null) {
                return false;
            }

            synchronized (evListeners) {
                boolean ret = evListeners.remove(listener);
                // An emptied list is removed from the map, so a later register creates a fresh
                // one.
                if (evListeners.isEmpty()) {
                    listeners.remove(event);
                }
                return ret;
            }
        }
    }
}
