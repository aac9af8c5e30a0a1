/*
 * Callback told at the start of each upload attempt.
 */
package app.ui;

/** Told when an upload attempt starts. */
public interface ProgressListener2 {

    void onStart();
}
