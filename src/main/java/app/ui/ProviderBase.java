/*
 * Keeps a list of listeners for subclasses, guarded by the list's own lock. Readers take a copy,
 * so a callback that adds a listener while the list is being walked does not break the loop.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/** Base of the data providers: keeps the registered listeners of type L. */
public abstract class ProviderBase<L> {

    protected final List<L> listeners = new ArrayList<>();

    public void addListener(L listener) {
        synchronized (listeners) {
            // null and a listener already present (by equals) are ignored, so each listener is
            // called once per event.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** A copy of the listeners, safe to iterate while listeners change. */
    public List<L> getListeners() {
        synchronized (listeners) {
            // The copy is taken under the lock; later additions do not show in it.
            return new ArrayList<>(listeners);
        }
    }

    public List<L> getListenerSnapshot() {
        return getListeners();
    }

    /** Starts the provider once; false when it was already started. */
    public abstract boolean init();
}
