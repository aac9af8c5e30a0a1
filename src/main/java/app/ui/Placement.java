/*
 * Names an ad place by its key, which is fixed once at construction.
 */
package app.ui;

/** A place in the app where ads are shown; its key names the place's stored index in AppPrefs. */
public class Placement {
    public final String key;

    public Placement(String key) {
        this.key = key;
    }
}
