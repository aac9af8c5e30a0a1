/*
 * Callbacks for the traffic list when its data changes or loading ends.
 */
package app.ui;

/** Listener of the per-app traffic list. */
public interface TrafficAppListener {

    void onDataChanged();

    void onListLoaded();
}
