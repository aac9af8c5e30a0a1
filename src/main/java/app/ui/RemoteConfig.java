/*
 * Holds only the Listener callback type, which receives a topic key and its new value as strings.
 * The class itself cannot be instantiated.
 */
package app.ui;

/** Remote config topics: a Listener registered for a topic (ListenerRegistry) hears each new value of it. */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public interface Listener {
        void onConfigChanged(String key, String value);
    }
}
