/*
 * Callback pair that a process list calls after its first load and after each later refresh.
 */
package app.ui;

/** Listener of the running-process list. */
public interface ProcessListener {

    void onInitialized();

    void onRefreshed();
}
