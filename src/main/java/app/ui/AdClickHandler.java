/*
 * Both methods are empty and ignore their argument, so calling either has no effect.
 */
package app.ui;

/** The default reaction of an ad listener to a click, run before the listener's own: none. */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handleClick(Object listener) {
    }

    public static void onAdClick(Object listener) {
    }
}
