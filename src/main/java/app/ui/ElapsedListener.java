/*
 * Single-method callback that receives a long value in milliseconds.
 */
package app.ui;

public interface ElapsedListener {
    void onElapsed(long millis);
}
