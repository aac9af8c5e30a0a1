/*
 * Gives indexed access to running processes; load, size and get just forward to reload, getCount
 * and getItem.
 */
package app.ui;

/** List of running processes. */
public interface ProcessProvider {

    int getCount();

    ConfigProvider getItem(int i);

    /** Reads the running processes again (blocking). */
    void reload();

    /** Reads the running processes in the background and tells the listeners. */
    void refreshAsync();

    default void load() {
        // Blocks like reload, so it is not meant for the main thread.
        reload();
    }

    default int size() {
        return getCount();
    }

    default ConfigProvider get(int i) {
        return getItem(i);
    }
}
