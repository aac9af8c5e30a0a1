/*
 * Keeps a per-topic list of RemoteConfig listeners in one static map guarded by the class lock.
 * register adds to that map, and dispatch calls a snapshot of a topic's listeners with the new
 * value.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listeners of remote config topics. dispatch(topic, value) hands a newly loaded value to the topic's listeners. */
public final class ListenerRegistry {
    private static final Map<String, List<RemoteConfig.Listener>> listeners = new HashMap<>();

    private ListenerRegistry() {
    }

    public static synchronized void register(String topic, RemoteConfig.Listener listener) {
        // The topic's list is made on first use, even when the listener is null. A listener
        // already in it (by equals) is not added twice.
        List<RemoteConfig.Listener> list = listeners.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(topic, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void dispatch(String topic, String value) {
        List<RemoteConfig.Listener> list;
        // Copying under the lock and calling outside it lets a listener register or dispatch
        // without a ConcurrentModificationException. An unknown topic calls nobody.
        synchronized (ListenerRegistry.class) {
            List<RemoteConfig.Listener> registered = listeners.get(topic);
            list = registered == null ? new ArrayList<RemoteConfig.Listener>() : new ArrayList<>(registered);
        }
        for (RemoteConfig.Listener listener : list) {
            listener.onConfigChanged(topic, value);
        }
    }
}
