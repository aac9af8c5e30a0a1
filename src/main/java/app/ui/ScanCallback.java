/*
 * A callback with one required method: onScanFinished defaults to calling onCleanFinished, so
 * implementers need only provide that one.
 */
package app.ui;

/** Told when the short-video clean work has finished. */
public interface ScanCallback {

    void onCleanFinished();

    default void onScanFinished() {
        onCleanFinished();
    }
}
