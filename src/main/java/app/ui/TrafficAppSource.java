/*
 * Indexed access to the traffic entries, plus calls to refresh, clear and reload them.
 */
package app.ui;

/** List of apps with their network traffic. */
public interface TrafficAppSource {

    int getCount();

    TrafficEntry getItem(int position);

    void refresh();

    void clear();

    /** Reloads the list in the background and tells the listeners when done. */
    void registerCallbacks();
}
