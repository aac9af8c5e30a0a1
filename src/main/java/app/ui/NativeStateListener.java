/*
 * Callbacks for when the native command runner starts and stops.
 */
package app.ui;

/** Listener of the native command runner. */
public interface NativeStateListener {

    void onInit();

    void onStop();
}
