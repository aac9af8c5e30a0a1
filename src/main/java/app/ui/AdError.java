/*
 * Wraps a failure message, possibly null, which toString hands back as it is.
 */
package app.ui;

/** Why an ad failed to load or show, as {@link AdListenerAdapter} hands it on. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
