/*
 * Immutable holder of a failure message. toString returns the message itself, so the object logs
 * as its text.
 */
package app.ui;

/** The outcome an ad loader reports to its listener when a load or show fails: a message. */
public class LoadedAd {
    private final String message;

    public LoadedAd(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
