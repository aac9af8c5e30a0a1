/*
 * Work calls throttle with its priority. A normal return lets it continue, and a
 * ThrottledException, being an IOException, stops it through ordinary I/O error paths.
 */
package app.ui;

import java.io.IOException;

/**
 * Lets work of a given priority go on, or stops it while more urgent work runs.
 */
public interface Throttler {

    /** Thrown when work has to give way to work of higher priority. */
    class ThrottledException extends IOException {
        public ThrottledException(int priority) {
            super("Priority too low: " + priority);
        }
    }

    void throttle(int priority) throws ThrottledException;
}
